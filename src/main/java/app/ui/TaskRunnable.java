/*
 * Runnable that carries up to three untyped arguments and a task id. For task 0 it refreshes the
 * dashboard's chip button and adds one to the total and daily watch-video quest counters in
 * preferences. It then either forwards message 5643 to GameStatus's handler when
 * gameConfig.rewarded is set, or builds and shows the free-chips dialog. Navigator.refresh runs
 * last in both branches. Any other task id returns without doing anything.
 */
package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.GameStatus;
import com.welritia.twentyeightcardgameoffline.R;

import java.util.Objects;

import app.billing.PrefUtils;
import app.navigation.Navigator;
import app.ui2.FontLoader;
import app.ui2.GameDialogs;
import app.ui2.SoundManager;
import utils.PreferenceManager;

public final class TaskRunnable implements Runnable {
    public final int taskId;

    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                // Task 0 needs first to be a DashBoard_Screen and second a String; a null source
                // only fails in the dialog branch, at source.equals.
                DashBoard_Screen dashboard = (DashBoard_Screen) this.first;
                String source = (String) this.second;

                dashboard.chipsButton.setText(String.valueOf(
                        PreferenceManager.formatAmount(PreferenceManager.getChips())));

                // Each counter is read and written back plus one, so a stored 4 becomes 5. The
                // total goes through PrefUtils under quest_watchvideo, and the daily count goes
                // through its own setter.
                int watchProgress = PreferenceManager.getQuestWatchVideo() + 1;
                PrefUtils.saveInt(PreferenceManager.prefs, "quest_watchvideo", watchProgress);
                int watchToday = PreferenceManager.prefs.getInt("quest_watchvideo_today", 0) + 1;
                PreferenceManager.setQuestWatchVideoToday(watchToday);
                dashboard.refreshNotificationFlags();

                GameDialogs gameConfig = dashboard.gameConfig;
                if (gameConfig.rewarded) {
                    Log.e("watchnow ", ">>>>>>>> 9999999 >>>>>>>>>");
                    Message msg = new Message();
                    msg.what = 5643;

                    // The static handler may be null, in which case the message is not sent, yet
                    // rewarded is still cleared below.
                    Handler handler = GameStatus.messageHandler;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                    // Clearing the flag makes the next run of this task take the dialog branch
                    // unless the flag is set again.
                    gameConfig.rewarded = false;

                } else {
                    Log.e("watchnow ", ">>>>>>>>GiveVideoChips_1>>>>>>>>>");

                    Log.e("watchnow ", ">>>>>>>> 111122222 >>>>>>>>>");

                    Log.e("IsVideoComplete", "     showInfoDialog_FreeChips 1");

                    // Each run builds a new Dialog into dashboard.freeChipsDialog, replacing any
                    // earlier reference; setCancelable(false) stops back presses and outside
                    // touches from dismissing it.
                    dashboard.freeChipsDialog = new Dialog(dashboard, R.style.Theme_Transparent);
                    dashboard.freeChipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dashboard.freeChipsDialog.setContentView(R.layout.dialog_freechips);
                    dashboard.freeChipsDialog.setCancelable(false);

                    Window window = dashboard.freeChipsDialog.getWindow();
                    // A missing window fails fast here with NullPointerException, before its
                    // attributes are changed.
                    Objects.requireNonNull(window);
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    wlp.windowAnimations = R.style.PauseDialogAnimation;

                    SoundManager soundManager = SoundManager.getInstance(dashboard.getApplicationContext());
                    new FontLoader(dashboard.getAssets());

                    TextView chipsAdded = dashboard.freeChipsDialog.findViewById(R.id.chips_text_added);
                    TextView chipsText = dashboard.freeChipsDialog.findViewById(R.id.chips_text);
                    TextView claimButton = dashboard.freeChipsDialog.findViewById(R.id.dialog_btn2);
                    TextView message = dashboard.freeChipsDialog.findViewById(R.id.dialog_message);
                    View closeButton = dashboard.freeChipsDialog.findViewById(R.id.btn_close);

                    // Sizes are passed as raw pixels (COMPLEX_UNIT_PX) from
                    // GameDialogs.scaleWidthF: 45 for the two chip labels and 50 for the message
                    // and button.
                    chipsAdded.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(45f));
                    chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(45f));
                    message.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(50f));
                    claimButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(50f));

                    Log.e("IsVideoComplete", "     showInfoDialog_FreeChips 2");

                    chipsText.setTypeface(FontLoader.robotoFont);
                    chipsAdded.setTypeface(FontLoader.robotoFont);

                    message.setTypeface(FontLoader.robotoFont);

                    // Only the exact source "Store" hides both chip labels. Any other source puts
                    // the video chip amount from preferences into chipsText and shows chipsAdded.
                    if (source.equals("Store")) {
                        chipsAdded.setVisibility(View.GONE);
                        chipsText.setVisibility(View.GONE);
                    } else {
                        chipsText.setText(String.valueOf(PreferenceManager.getVideoChips()));
                        chipsAdded.setVisibility(View.VISIBLE);
                    }

                    claimButton.setOnClickListener(new DashboardPlayClickListener(dashboard, soundManager));
                    closeButton.setOnClickListener(new ClickHandler(dashboard, soundManager, 2));

                    Log.e("IsVideoComplete", "     showInfoDialog_FreeChips 3" + dashboard.isFinishing());

                    // Showing a dialog on a finishing activity's window can fail, so the dialog is
                    // skipped once the dashboard is finishing.
                    if (!dashboard.isFinishing()) {
                        GameDialogs.showDialogSafely(dashboard.freeChipsDialog);
                    }

                }

                // Reached in both branches, after the counters and the message or dialog.
                Navigator.refresh(dashboard);

            }

                return;


        }
    }

    public TaskRunnable(Object first, Object second, Object third, int taskId) {
        this.taskId = taskId;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
