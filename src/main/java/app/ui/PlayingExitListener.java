/*
 * Leaves a game in progress. It stops and clears the countdown and resets the game. If cards were
 * dealt, it counts the exit in preferences and posts 30084 to the dashboard. It then closes the
 * confirm dialog, cancels the activity's timer, posts 9999 to the dashboard and finishes.
 */
package app.ui;

import android.os.Message;
import android.view.View;

import app.billing.PrefUtils;
import app.ui2.GameDialogs;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.PlayingActivity;

import utils.PreferenceManager;

public final class PlayingExitListener implements View.OnClickListener {
    private final PlayingActivity activity;

    public PlayingExitListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.soundManager.playClick();
        // Nulling the timer after cancel lets later null checks treat the countdown as stopped.
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
            activity.countdownTimer = null;
        }

        activity.isHukamSet = true;
        activity.resetGame();
        activity.countdownText.setVisibility(View.GONE);
        // Exits are counted only once cards are dealt, e.g. GameExit_count 2 becomes 3; the rate
        // counter also grows while RateUsShow is true, which is the default when the key is unset.
        if (GameDialogs.cardsDealt) {
            int counter = PreferenceManager.prefs.getInt("GameExit_count", 0);

            PrefUtils.saveInt(PreferenceManager.prefs,
                    "GameExit_count", counter + 1);
            if (PreferenceManager.prefs.getBoolean("RateUsShow", true)) {
                counter = PreferenceManager.prefs.getInt(
                        "GameExit_count_Rate", 0);
                PrefUtils.saveInt(PreferenceManager.prefs,
                        "GameExit_count_Rate", counter + 1);
            }

            Message msg = new Message();
            msg.what = 30084;
            if (DashBoard_Screen.backHandler != null) {
                DashBoard_Screen.backHandler.sendMessage(msg);
            }
        }
        if (activity.exitConfirmDialog != null && activity.exitConfirmDialog.isShowing()
                && !activity.isFinishing()) {
            activity.exitConfirmDialog.dismiss();
        }
        activity.cancelTimer();

        if (DashBoard_Screen.backHandler != null) {
            Message msg = new Message();
            msg.what = 9999;
            DashBoard_Screen.backHandler.sendMessage(msg);
        }
        activity.finish();
    }
}
