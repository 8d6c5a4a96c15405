/*
 * Runs the card game's main dashboard screen. onCreate binds every button to onClick and starts
 * the ad, remote-config, billing and messaging-token requests. It then compares stored dates in
 * PreferenceManager.prefs with today to choose between the tutorial, an update prompt and the
 * daily bonus screen, and on a new date it resets the daily quest counters and sets the daily
 * reminder alarm again. onClick sends each button to its screen, choosing the Play Now table from
 * the chip balance. onResume refreshes chips and profile, credits a share when the share timer ran
 * long enough and recomputes the quest flags; finish and onDestroy stop the handler, the timer and
 * billing.
 */
package com.welritia.twentyeightcardgameoffline;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdManager;

import app.billing.PrefUtils;
import app.billing.BillingUpdatesListener;
import app.billing.BillingManager;
import app.billing.BackgroundTask;
import app.billing.TokenFailureListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.karumi.dexter.Dexter;

import app.ui.DashboardDismissListener;
import app.ui.DashboardExitListener;
import app.ui.DashboardResetListener;
import app.ui.DashboardFinishListener;
import app.ui.DashboardCancelUpdateListener;
import app.ui.DashboardUpdateClickListener;
import app.ui.BaseActivity;
import app.ui.DashboardNativeAdListener;
import app.ui.EmptyPermissionListener;
import app.ui.DashBoardTimerTask;
import app.ui.QuestManager;
import app.ui.TooltipClickListener;
import app.ui.HelpClickListener;
import app.ui.ScreenHolder;
import app.ui.MessageDispatcher;

import app.config.ConfigCallback;

import listeners.CompleteListener;

import app.navigation.Navigator;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;

import app.ui2.NativeAdCache;
import app.ui2.NativeAdCacheLoadListener;
import app.ui2.NativeAdCacheAdListener;
import app.ui2.RemoteConfigHelper;
import app.ui2.GameDialogs;
import app.ui2.FontLoader;
import app.ui2.SoundManager;

import app.ads.callbacks.RewardedAdManager;

import utils.CircularImageView;
import utils.NotifyUser;
import utils.PreferenceManager;

public class DashBoard_Screen extends BaseActivity implements View.OnClickListener, BillingUpdatesListener {
    /**
     * Static, so it outlives a single screen instance; onCreate replaces it with a new manager on
     * each creation, and the video button in onClick shows it or starts loading it.
     */
    public static RewardedAdManager rewardedAd;
    /**
     * Built in onCreate around a MessageDispatcher with this screen, and set back to null in both
     * finish and onDestroy, so a null value means no live dashboard handler.
     */
    public static Handler backHandler;
    /**
     * Static native ad read by showExitDialog; when it is null the exit dialog keeps its ad
     * template hidden.
     */
    public static NativeAd nativeAd;
    public final String className = getClass().getSimpleName();
    public final GameDialogs gameConfig = GameDialogs.getInstance();
    /**
     * Raw list read by isDateExcluded, which casts each entry to a HashMap holding numeric strings
     * under _date, _month, _year and _day.
     */
    public final ArrayList dateRecords = new ArrayList();
    public ImageView shareButton, rateButton, settingButton, helpButton, topMenuButton, leaderboardButton, videoImage, playOnTableButton, playNowButton;
    public TextView tooltipText, freeChipText, rateUsText;
    public CircularImageView avatarView;
    public TextView nameText;
    public Button chipsButton;
    public AnimationDrawable chipAnimation;
    public String feedbackSubject;
    /**
     * timer drives the video countdown and is stopped by startVideoTimer and finish; shareTimer
     * runs only between a share click and the next onResume.
     */
    public Timer timer, shareTimer;
    /**
     * alertDialog always holds the most recent dialog from showAlertDialog, which is the one
     * finishVideoFlow dismisses; nativeDialog holds the exit dialog and updateDialog the version
     * prompt.
     */
    public Dialog alertDialog, freeChipsDialog, nativeDialog, updateDialog = null;
    public RelativeLayout adsLayout, greedyLayout;
    public NativeAdCache nativeAdManager;
    public SoundManager soundManager;
    public BillingManager billingManager;
    public Purchase pendingPurchase;
    public QuestManager questNotifier;
    public View myTemplateView;
    public QuestManager achievementNotifier;
    public AlarmManager alarmManager;
    public FrameLayout templateFrame;
    /**
     * Seconds loaded by startVideoTimer from VIDEO_TIMER: 180 when the key is absent, 10 when the
     * stored value is zero or negative.
     */
    public int videoTimerSeconds = 0;
    /**
     * Result of isDateExcluded; when true, onCreate skips the daily bonus screen even if the bonus
     * date is not today.
     */
    public boolean dateExcluded;
    /**
     * Set by the share button and read once by onResume, which clears it, so a single share
     * request is judged at most once.
     */
    public boolean shareRequested = false;
    /**
     * Set on every back press; onResume clears it only when it also finds
     * GameDialogs.resultScreenShown set.
     */
    public boolean exitRequested = false;
    public String feedbackText = "";

    /**
     * Restarts the video countdown for the given screen: it loads the length, cancels any earlier
     * timer and schedules a fresh task, so at most one countdown timer is held in screen.timer at
     * a time.
     */
    public static void startVideoTimer(DashBoard_Screen screen) {
        screen.videoTimerSeconds = PreferenceManager.prefs.getInt("VIDEO_TIMER", 180);
        // Guards against a stored value of 0 or below, which would leave no countdown; such a
        // value becomes 10 seconds.
        if (PreferenceManager.prefs.getInt("VIDEO_TIMER", 180) <= 0) {
            screen.videoTimerSeconds = 10;
        }
        // Cancelling before replacing stops the old Timer thread; without it every call would
        // leave another task ticking on the same screen.
        Timer timer = screen.timer;
        if (timer != null) {
            timer.cancel();
            screen.timer = null;
        }
        screen.timer = new Timer();
        // Mode 0 of DashBoardTimerTask, run at once and then every 1000 ms at a fixed rate on the
        // Timer's own thread, not on the UI thread.
        screen.timer.scheduleAtFixedRate(new DashBoardTimerTask(screen, 0), 0, 1000);
    }

    /**
     * Splits seconds into minutes and seconds and pads each part to two digits. For example, 125
     * gives 2 and 5, so "02:05"; 600 gives "10:00". Minutes are not capped, so 6000 seconds give
     * "100:00".
     */
    public static String formatTime(DashBoard_Screen screen, long seconds) {
        long minutes = seconds / 60;
        seconds = seconds % 60;
        return screen.twoDigits(minutes) + ":" + screen.twoDigits(seconds);
    }

    /**
     * Ends a rewarded-video request, played or failed: closes the wait dialog and clears the
     * show-on-load flag, so a later load does not start the video by itself.
     */
    public static void finishVideoFlow(DashBoard_Screen screen) {
        GameDialogs.dismissDialogSafely(screen.alertDialog);
        GameDialogs.showWhenLoaded = false;
    }

    /**
     * Reports whether today must not count as a bonus day. It compares gameConfig's today fields
     * with the stored install year and day, then with every entry in dateRecords; the first match
     * returns true and an empty list adds nothing.
     */
    public final boolean isDateExcluded() {
        // Today falls in an earlier year than the stored install year. While INSTALL_YEAR is unset
        // it reads as 0, so this test cannot pass.
        if (gameConfig.todayYear < PreferenceManager.prefs.getInt("INSTALL_YEAR", 0)) {
            return true;
        }
        // Same year but an earlier day of the year: with install day 100 and today's day 90, this
        // returns true.
        if (gameConfig.todayYear == PreferenceManager.prefs.getInt("INSTALL_YEAR", 0) && gameConfig.todayDayOfYear < PreferenceManager.prefs.getInt("INSTALL_DAY", 0)) {
            return true;
        }
        // Each record must hold all four keys as numeric strings; a missing key throws
        // NullPointerException at requireNonNull and a non-numeric one throws
        // NumberFormatException, either of which ends onCreate's call.
        if (dateRecords.size() > 0) {
            for (int i = 0; i < dateRecords.size(); ++i) {
                String value = (String) ((HashMap) dateRecords.get(i)).get("_date");
                Objects.requireNonNull(value);
                int recordDate = Integer.parseInt(value);

                value = (String) ((HashMap) dateRecords.get(i)).get("_month");
                Objects.requireNonNull(value);

                int recordMonth = Integer.parseInt(value);

                value = (String) ((HashMap) dateRecords.get(i)).get("_year");
                Objects.requireNonNull(value);

                int recordYear = Integer.parseInt(value);

                value = (String) ((HashMap) dateRecords.get(i)).get("_day");
                Objects.requireNonNull(value);

                int recordDayOfYear = Integer.parseInt(value);

                // A record matches only when date, month, year and day of year all equal today's
                // values.
                if (gameConfig.todayDate == recordDate && gameConfig.todayMonth == recordMonth && gameConfig.todayYear == recordYear && gameConfig.todayDayOfYear == recordDayOfYear) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the interstitial only when gameConfig.nextAdSlot() returns 0, the remove-ads purchase
     * is absent, and both the shared AdManager and its loaded InterstitialAd exist; otherwise it
     * does nothing.
     */
    public final void showInterstitialAd() {
        if (gameConfig.nextAdSlot() == 0) {
            if (!PreferenceManager.isRemoveAdPurchased()) {
                AdManager adManager = PreferenceManager.interstitialAd;
                if (adManager != null) {
                    InterstitialAd mInterstitialAd = adManager.interstitialAd;
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(this);
                    }
                }
            }
        }
    }

    /**
     * Shows the stored user name and avatar.
     */
    public final void refreshProfile() {
        // The outer try lets any failure in reading prefs, decoding or scaling leave the name
        // already set and the avatar unchanged, with the trace printed.
        try {
            String userName = PreferenceManager.getUserName();
            nameText.setText(userName);

            // An empty stored picture path falls back to the stored avatar resource id, or the
            // default avatar drawable when none is stored.
            if (PreferenceManager.getUserPicture().equals("")) {
                avatarView.setImageResource(PreferenceManager.prefs.getInt("AVATR_IMAGE", R.drawable.default_avatar));
            } else {
                // Decodes the saved picture file and scales it to 256 by 256 pixels without
                // filtering, whatever the source's aspect ratio.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(PreferenceManager.getUserPicture()), 256, 256, false);

                try {
                    avatarView.setImageBitmap(scaledBitmap);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Clears the static handler and stops the video countdown before the activity finishes, so
     * neither keeps acting on a closed screen.
     */
    @Override
    public final void finish() {
        backHandler = null;
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }

        super.finish();
    }

    /**
     * Pads values below 10 with a leading zero: 7 gives "07" and 42 gives "42". Negative values
     * are also below 10, so -3 gives "0-3".
     */
    public final String twoDigits(long num) {
        return (num < 10) ? "0" + num : "" + num;
    }

    /**
     * Returns true as soon as any network the system lists reports CONNECTED; a missing
     * ConnectivityManager or network list gives false.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Sets the quest and achievement notification flags from the number of claimable tasks.
     */
    public final void refreshNotificationFlags() {
        // Created lazily here as well as in onCreate, so the method still works if it runs before
        // onCreate has built them; 0 selects quests and 1 achievements.
        if (questNotifier == null) {
            questNotifier = new QuestManager(this, 0);
        }
        if (achievementNotifier == null) {
            achievementNotifier = new QuestManager(this, 1);
        }

        // Both counts are taken before either refreshTasks call, so a refresh of one kind does not
        // change the count used for the other.
        int claimableQuests = questNotifier.countClaimable();
        int claimableAchievements = achievementNotifier.countClaimable();

        // With at least one claimable task the flag is stored as true; with none, the tasks are
        // refreshed first and the flag is stored as false.
        if (claimableQuests > 0) {
            PrefUtils.saveBoolean(PreferenceManager.prefs, "QUEST_NOTI", true);
        } else {
            questNotifier.refreshTasks();
            PrefUtils.saveBoolean(PreferenceManager.prefs, "QUEST_NOTI", false);
        }

        if (claimableAchievements > 0) {
            PrefUtils.saveBoolean(PreferenceManager.prefs, "ACHIVEMENT_NOTI", true);
        } else {
            achievementNotifier.refreshTasks();
            PrefUtils.saveBoolean(PreferenceManager.prefs, "ACHIVEMENT_NOTI", false);
        }
    }

    /**
     * Builds the first-run prompt from the shared alert layout with the close icon hidden. Because
     * it cannot be cancelled, the user leaves only by one of its two buttons.
     */
    public final void showTutorialDialog(Context ctx) {
        Dialog dialog = new Dialog(ctx, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_new);
        // Not cancellable, so back presses and outside taps do not close it; only the two button
        // listeners can.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        FontLoader fontManager = new FontLoader(ctx.getAssets());
        FrameLayout mainFrameLayout = (FrameLayout) dialog.findViewById(R.id.main_frm);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.lnr_btn);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.txt_message);
        Button btnFree = (Button) dialog.findViewById(R.id.btn_free);
        Button btnBuy = (Button) dialog.findViewById(R.id.btn_buy);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.img_close);

        // Text sizes are given in raw pixels scaled from screen width, so the dialog text grows
        // with the screen rather than with the user's font setting.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(40.0F));
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30.0F));
        btnFree.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30.0F));
        btnBuy.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30.0F));

        tvTitle.setTypeface(fontManager.poetsenFont);
        tvMessage.setTypeface(fontManager.poetsenFont);
        btnFree.setTypeface(fontManager.poetsenFont);
        btnBuy.setTypeface(fontManager.poetsenFont);

        tvTitle.setText("Tutorial");
        tvMessage.setText("would you like to check how to play?");
        btnFree.setText("Yes,Sure");
        btnBuy.setText("No,I am Expert");
        ivClose.setVisibility(View.GONE);

        // The dialog keeps the ratio of a 700 by 410 box on a 1280 by 720 screen: on 1920 by 1080
        // it becomes 1050 by 615 pixels.
        int dialogWidth = GameDialogs.screenWidth * 700 / 1280;
        int dialogHeight = GameDialogs.screenHeight * 410 / 720;

        FrameLayout.LayoutParams mainFrameParams = new FrameLayout.LayoutParams(dialogWidth, dialogHeight, Gravity.CENTER);
        mainFrameLayout.setLayoutParams(mainFrameParams);

        FrameLayout.LayoutParams closeBtnParams = (FrameLayout.LayoutParams) ivClose.getLayoutParams();
        closeBtnParams.height = closeBtnParams.width = GameDialogs.scaleWidthPx(70);
        closeBtnParams.rightMargin = GameDialogs.scaleWidthPx(5);

        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
        titleParams.height = GameDialogs.scaleWidthPx(70);
        titleParams.width = GameDialogs.scaleWidthPx(670);

        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        linearParams.bottomMargin = GameDialogs.scaleHeightPx(20);

        LinearLayout.LayoutParams freeBtnParams = (LinearLayout.LayoutParams) btnFree.getLayoutParams();
        freeBtnParams.width = GameDialogs.scaleWidthPx(250);
        freeBtnParams.height = GameDialogs.scaleWidthPx(85);

        LinearLayout.LayoutParams buyBtnParams = (LinearLayout.LayoutParams) btnBuy.getLayoutParams();
        buyBtnParams.leftMargin = GameDialogs.scaleWidthPx(20);
        buyBtnParams.width = GameDialogs.scaleWidthPx(250);
        buyBtnParams.height = GameDialogs.scaleWidthPx(85);

        FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Side margins scale from height: 10 px per 720 px of screen, so 15 px on a 1080 px tall
        // screen.
        msgParams.rightMargin = msgParams.leftMargin = GameDialogs.screenHeight * 10 / 720;
        tvMessage.setLayoutParams(msgParams);
        btnBuy.setOnClickListener(new TooltipClickListener(this, dialog));
        btnFree.setOnClickListener(new HelpClickListener(this, dialog));
        GameDialogs.showDialogSafely(dialog);
    }

    /**
     * Shows a message with an OK or No button and an optional Yes button, and keeps the dialog in
     * alertDialog so other code, such as finishVideoFlow, can dismiss it.
     */
    public final void showAlertDialog(Activity ctx, boolean showYesButton, String message, String title) {
        // Replaces the field's reference without dismissing the earlier dialog, so only the newest
        // one can later be closed through alertDialog.
        alertDialog = new Dialog(ctx, R.style.Theme_Transparent);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_new);
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        Objects.requireNonNull(window);
        window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        FontLoader fontManager = new FontLoader(ctx.getAssets());
        FrameLayout mainFrame = (FrameLayout) alertDialog.findViewById(R.id.main_frm);
        LinearLayout btnLayout = (LinearLayout) alertDialog.findViewById(R.id.lnr_btn);
        TextView txtTitle = (TextView) alertDialog.findViewById(R.id.txt_title);
        TextView txtMsg = (TextView) alertDialog.findViewById(R.id.txt_message);
        Button btnYes = (Button) alertDialog.findViewById(R.id.btn_free);
        Button btnNo = (Button) alertDialog.findViewById(R.id.btn_buy);
        ImageView closeImg = (ImageView) alertDialog.findViewById(R.id.img_close);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(40.0F));
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30.0F));
        btnYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30.0F));
        btnNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30.0F));
        txtTitle.setTypeface(fontManager.poetsenFont);
        txtMsg.setTypeface(fontManager.poetsenFont);
        btnYes.setTypeface(fontManager.poetsenFont);
        btnNo.setTypeface(fontManager.poetsenFont);
        txtTitle.setText("" + title);
        txtMsg.setText("" + message);
        // This label is always replaced below: it becomes "Yes" when the button is shown, and is
        // hidden otherwise.
        btnYes.setText("Free Chips");
        btnNo.setText("OK");
        closeImg.setVisibility(View.GONE);
        int width = (700 * gameConfig.screenWidth) / 1280;
        int height = (410 * gameConfig.screenHeight) / 720;

        FrameLayout.LayoutParams mainFrameLP = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        mainFrame.setLayoutParams(mainFrameLP);

        // The title "Exit Game", in any letter case, turns OK into No and adds a 50 px scaled left
        // margin; every other title keeps OK with no extra margin.
        if (txtTitle.getText().toString().equalsIgnoreCase("Exit Game")) {
            btnNo.setText("No");
            LinearLayout.LayoutParams noLP = (LinearLayout.LayoutParams) btnNo.getLayoutParams();
            noLP.width = GameDialogs.scaleWidthPx(250);
            noLP.height = GameDialogs.scaleWidthPx(85);
            noLP.leftMargin = GameDialogs.scaleWidthPx(50);
        } else {
            btnNo.setText("OK");
            LinearLayout.LayoutParams noLP = (LinearLayout.LayoutParams) btnNo.getLayoutParams();
            noLP.width = GameDialogs.scaleWidthPx(250);
            noLP.height = GameDialogs.scaleWidthPx(85);
        }
        btnNo.setVisibility(View.VISIBLE);


        // When showYesButton is false the Yes button is GONE, so the button row centers OK alone.
        if (showYesButton) {
            btnYes.setText("Yes");
            btnYes.setVisibility(View.VISIBLE);
        } else {
            btnYes.setVisibility(View.GONE);
        }

        FrameLayout.LayoutParams closeLP = (FrameLayout.LayoutParams) closeImg.getLayoutParams();
        closeLP.height = closeLP.width = GameDialogs.scaleWidthPx(70);
        closeLP.rightMargin = GameDialogs.scaleWidthPx(5);

        FrameLayout.LayoutParams titleLP = (FrameLayout.LayoutParams) txtTitle.getLayoutParams();
        titleLP.height = GameDialogs.scaleWidthPx(70);
        titleLP.width = GameDialogs.scaleWidthPx(670);

        FrameLayout.LayoutParams btnLayoutLP = (FrameLayout.LayoutParams) btnLayout.getLayoutParams();
        btnLayoutLP.bottomMargin = GameDialogs.scaleHeightPx(20);

        LinearLayout.LayoutParams yesLP = (LinearLayout.LayoutParams) btnYes.getLayoutParams();
        yesLP.width = GameDialogs.scaleWidthPx(250);
        yesLP.height = GameDialogs.scaleWidthPx(85);

        FrameLayout.LayoutParams msgLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        msgLP.rightMargin = msgLP.leftMargin = GameDialogs.screenHeight * 10 / 720;
        txtMsg.setLayoutParams(msgLP);
        // OK or No goes to DashboardResetListener and Yes to DashboardFinishListener, each bound
        // to this screen.
        btnNo.setOnClickListener(new DashboardResetListener(this));
        btnYes.setOnClickListener(new DashboardFinishListener(this));
        GameDialogs.showDialogSafely(alertDialog);
    }

    /**
     * Builds the exit confirmation with an ad template and stores it in nativeDialog. The button
     * labelled Yes (btn_free) is wired to the exit listener and the one labelled No (btn_buy) to
     * the dismiss listener.
     */
    public final void showExitDialog(Activity ctx) {
        nativeDialog = new Dialog(ctx, R.style.Theme_Transparent);
        nativeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nativeDialog.setContentView(R.layout.native_dialog);
        nativeDialog.setCancelable(false);
        Window window = nativeDialog.getWindow();
        Objects.requireNonNull(window);
        window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        TextView txtTitle = (TextView) nativeDialog.findViewById(R.id.txt_title);
        TextView txtMsg = (TextView) nativeDialog.findViewById(R.id.txt_message);
        myTemplateView = nativeDialog.findViewById(R.id.my_template);
        TextView btnNo = (TextView) nativeDialog.findViewById(R.id.btn_free);
        TextView btnYes = (TextView) nativeDialog.findViewById(R.id.btn_buy);
        ImageView closeImg = (ImageView) nativeDialog.findViewById(R.id.img_close);

        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(35.0F));
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30.0F));

        btnNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(25.0F));
        btnYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(25.0F));

        txtTitle.setTypeface(FontLoader.robotoFont);
        txtMsg.setTypeface(FontLoader.robotoFont);

        btnNo.setTypeface(FontLoader.robotoFont);
        btnYes.setTypeface(FontLoader.robotoFont);
        txtTitle.setText("Exit Game");
        txtMsg.setText("Are you sure, want to quit game?");
        btnNo.setText("Yes");
        btnYes.setText("No");
        closeImg.setVisibility(View.GONE);

        NativeTemplateStyle styles;
        TemplateView template = nativeDialog.findViewById(R.id.my_template);

        // The template starts hidden and is shown only when an ad is available, so the dialog has
        // no empty ad space.
        template.setVisibility(View.GONE);

        styles = new NativeTemplateStyle.Builder().build();

        template.setStyles(styles);
        btnYes.setOnClickListener(new DashboardDismissListener(this));
        btnNo.setOnClickListener(new DashboardExitListener(this));
        // The ad fills the template only when remove-ads has not been bought and the static
        // nativeAd has been set.
        if (!PreferenceManager.isRemoveAdPurchased()) {
            if (nativeAd != null) {
                template.setVisibility(View.VISIBLE);
                template.setNativeAd(nativeAd);

            }

        }


        GameDialogs.showDialogSafely(nativeDialog);
    }

    /**
     * Back never closes the screen directly; it always asks through the exit dialog, and a failure
     * while building it is printed and the back press is dropped.
     */
    @Override
    public final void onBackPressed() {
        exitRequested = true;
        try {
            showExitDialog(this);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Routes each click by comparing the view with the stored button fields; a view that matches
     * none does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == playNowButton) {

            // Clears the winnings total before each new game starts from here.
            gameConfig.totalWon = 0L;
            soundManager.playButtonSound();
            long chips = PreferenceManager.getChips();
            int rankVal = Integer.parseInt(gameConfig.rankPoints[0]);
            String[] levelNames = gameConfig.levelNames;
            int[] chipThresholds = gameConfig.chipThresholds;

            // Below 2500 chips only the first table is possible: 500 or more starts it, and less
            // shows the out-of-chips dialog from gameConfig instead of a game.
            if (chips < 2500L) {
                if (chips >= 500L) {
                    gameConfig.minBet = chipThresholds[0];
                    gameConfig.tableName = levelNames[0];
                    startActivity(new Intent(getApplicationContext(), PlayingActivity.class));
                    overridePendingTransition(R.anim.from_righttoleft, 0);
                } else {
                    // This is gameConfig's own showAlertDialog, with two flags, not the method of
                    // the same name on this screen.
                    gameConfig.showAlertDialog(this, true, true, "You don't have enough chips! Buy Now..!", "Out of Chips");
                }

            } else {
                int i = chipThresholds.length;

                // Picks the highest table whose minimum bet the chips cover five times
                do {
                    --i;
                    if (i < 0) {
                        return;
                    }
                } while (chips < chipThresholds[i] * 5);
                // Example with thresholds of 500, 1000 and 5000: 12000 chips fail 5000 × 5 = 25000
                // at the last index, then pass 1000 × 5 = 5000, so the 1000 table is chosen. When
                // no table passes, the index goes below 0 and no game starts.
                gameConfig.minBet = chipThresholds[i];
                gameConfig.tableName = levelNames[i];
                startActivity(new Intent(getApplicationContext(), PlayingActivity.class));
                overridePendingTransition(R.anim.from_righttoleft, 0);
            }
        } else if (view == shareButton) {
            soundManager.playButtonSound();
            // Without a connection nothing is timed and the no-network dialog is shown instead.
            if (isNetworkConnected()) {
                try {
                    // onResume reads shareRequested when the chooser returns and stops this
                    // Timer; finish() does not cancel it.
                    shareRequested = true;
                    shareTimer = new Timer();
                    // Zeroed here so the value onResume compares with 7 belongs to this share
                    // request only.
                    gameConfig.shareSeconds = 0;
                    shareTimer.schedule(new DashBoardTimerTask(this, 1), 0, 1000);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                try {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", "My application name");
                    String shareText = "Join me on World's First Classic 28 Cards Game Offline https://play.google.com/store/apps/details?id=com.example.cardgame";
                    shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception exc) {

                }
            } else {
                showAlertDialog(this, false, "No network is available. Please check your network connections.", "No Internet Available");
            }
        } else if (view == settingButton) {
            soundManager.playButtonSound();
            startActivity(new Intent(getApplicationContext(), Setting_Screen.class));
            overridePendingTransition(R.anim.from_righttoleft, 0);
        } else if (view == helpButton) {
            soundManager.playButtonSound();
            Intent intent = new Intent(this, Help.class);
            intent.putExtra("isfromhelpclick", true);
            startActivity(intent);
            overridePendingTransition(R.anim.from_righttoleft, 0);
        } else if (view == rateButton) {
            soundManager.playButtonSound();
            if (isNetworkConnected()) {
                // The rate flag is written with commit, synchronously, before the store page
                // opens, so it is saved even if the app is left at once.
                PreferenceManager.prefs.edit().putBoolean("Rate_Us", true).commit();
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.cardgame")));
            } else {
                showAlertDialog(this, false, "No network is available. Please check your network connections.", "No Internet Available");
            }
        } else if (view == topMenuButton) {
            soundManager.playButtonSound();
            Intent intent = new Intent(getApplicationContext(), ProfileScreen.class);
            intent.putExtra("MyProfile", true);
            intent.putExtra("FromWhere", false);
            startActivity(intent);
            overridePendingTransition(R.anim.from_righttoleft, 0);
        } else if (view == chipsButton) {
            soundManager.playButtonSound();
            Intent intent = new Intent(getApplicationContext(), BuyChips.class);
            intent.putExtra("IsFromPlaying", false);
            startActivity(intent);
            overridePendingTransition(R.anim.from_righttoleft, 0);
        } else if (view == playOnTableButton) {
            soundManager.playButtonSound();
            startActivity(new Intent(getApplicationContext(), PlayOnTable.class));
            overridePendingTransition(R.anim.from_righttoleft, 0);
        } else if (view == videoImage) {
            // The video button shows a loaded rewarded ad at once; otherwise it marks
            // GameDialogs.showWhenLoaded, shows the wait dialog and starts loading, and
            // finishVideoFlow later clears both.
            Log.e("click", "videoText ");
            soundManager.playButtonSound();
            gameConfig.logEvent("  Watch Video", "Dashboard Screen Video");
            if (isNetworkConnected()) {
                // Set whenever a connection exists, before either branch, even if rewardedAd is
                // null and nothing is shown.
                GameDialogs.adShown = true;

                if (rewardedAd != null && rewardedAd.isLoaded()) {
                    rewardedAd.showAd(this);
                    Log.e("click", "videoText  on show");
                } else if (rewardedAd != null && !rewardedAd.isLoaded()) {
                    GameDialogs.showWhenLoaded = true;
                    showAlertDialog(this, false, "Video Loading process is running...", "Please wait");
                    Log.e("click", "videoText  on load");
                    rewardedAd.loadAd();

                }
            } else {
                showAlertDialog(this, false, "No network is available. Please check your \n network connections.", "No Internet Available");
            }
        } else if (view == leaderboardButton) {
            soundManager.playButtonSound();
            Intent intent = new Intent(getApplication(), ActivityQuestAchivement.class);
            intent.putExtra("quest", true);
            startActivity(intent);
            overridePendingTransition(R.anim.from_righttoleft, 0);
        }
    }

    /**
     * Sets up the dashboard in a fixed order: layout and stored screen size first, then views and
     * listeners, remote config, the tutorial or update prompt, fonts and profile, the date
     * bookkeeping with the daily bonus and reminder, and finally the rewarded ad, token, billing
     * and native ad cache.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The notification permission is requested only on Android 13 or later, where
        // POST_NOTIFICATIONS is a runtime permission; the listener does nothing with the result.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(this)
                    .withPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
                    .withListener(new EmptyPermissionListener())
                    .check();
        }

        // Keeping the screen on applies to the root view, so it lasts only while the dashboard is
        // visible.
        View rootView = getLayoutInflater().inflate(R.layout.dash_board_new, (ViewGroup) null);
        rootView.setKeepScreenOn(true);

        setContentView(rootView);
        // Stored sizes fall back to 1280 by 720; GameDialogs uses them for every scaled size and
        // position in the dialogs here.
        gameConfig.screenWidth = PreferenceManager.prefs.getInt("width", 1280);
        gameConfig.screenHeight = PreferenceManager.prefs.getInt("height", 720);
        gameConfig.layoutWidth = PreferenceManager.prefs.getInt("widthSpin", 1280);
        gameConfig.layoutHeight = PreferenceManager.prefs.getInt("heightSpin", 720);


        // Marks that the app has been opened, written synchronously with commit.
        PreferenceManager.prefs.edit().putBoolean("IS_FIRST", false).commit();


        // Loads a native ad for the dashboard through DashboardNativeAdListener, whatever the
        // remove-ads status.
        AdLoader adLoader = (new AdLoader.Builder(this, getResources().getString(R.string.native_advance_id))).forNativeAd(new DashboardNativeAdListener(this)).build();
        AdRequest request = (new AdRequest.Builder()).build();
        adLoader.loadAd(request);


        this.rateButton = (ImageView) findViewById(R.id.rate_frame);
        this.shareButton = (ImageView) findViewById(R.id.share_frame);
        this.rateButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.leaderboardButton = (ImageView) findViewById(R.id.da_leaderboard);
        this.leaderboardButton.setOnClickListener(this);
        this.videoImage = (ImageView) findViewById(R.id.video_img);
        this.freeChipText = (TextView) findViewById(R.id.Free_chip);
        this.freeChipText.setText("" + PreferenceManager.getVideoChips());
        tooltipText = (TextView) findViewById(R.id.txttooltipanimation);
        this.rateUsText = (TextView) findViewById(R.id.txt_rateus);
        rateUsText.setVisibility(View.GONE);
        this.videoImage.setOnClickListener(this);
        this.rateUsText.setText("Take A Moment \nTo Rate It..!");
        this.topMenuButton = (ImageView) findViewById(R.id.Top_Menu);
        this.topMenuButton.setOnClickListener(this);
        this.avatarView = (CircularImageView) findViewById(R.id.profile_image);
        this.nameText = (TextView) findViewById(R.id.profile_name);
        this.chipsButton = (Button) findViewById(R.id.txt_chips);
        this.settingButton = (ImageView) findViewById(R.id.btn_setting);
        this.helpButton = (ImageView) findViewById(R.id.btnhelp);
        this.playNowButton = (ImageView) findViewById(R.id.play_now_frame);
        playOnTableButton = (ImageView) findViewById(R.id.layout_Playon_Table);
        templateFrame = (FrameLayout) findViewById(R.id.templateDashboard);


        helpButton.setOnClickListener(this);
        this.settingButton.setOnClickListener(this);
        this.chipsButton.setOnClickListener(this);
        this.playNowButton.setOnClickListener(this);

        playOnTableButton.setOnClickListener(this);

        // Message code 3 goes to MessageDispatcher with this screen; the static field makes the
        // handler reachable until finish or onDestroy clears it.
        backHandler = new Handler(new MessageDispatcher(3, this));
        chipAnimation = new AnimationDrawable();
        // Adds drawables chip_1 to chip_6, found by name at run time, at 300 ms each, so a full
        // loop takes 1.8 s; a missing name yields id 0 and getDrawable then throws.
        for (int count = 1; count <= 6; count++) {
            chipAnimation.addFrame(getResources().getDrawable(getResources().getIdentifier("chip_" + count, "drawable", getPackageName())), 300);
        }


        chipAnimation.setOneShot(false);
        videoImage.setBackground(chipAnimation);
        // Posted to the video image, so the task runs on the UI thread after this onCreate work
        // finishes.
        videoImage.post(new BackgroundTask(1, this));

        gameConfig.chipBalance = PreferenceManager.getChips();

        RemoteConfigHelper configManager = RemoteConfigHelper.getInstance();
        ConfigCallback configCallback = new ConfigCallback(8, this);
        try {
            // An IllegalArgumentException thrown while starting the fetch goes to the same
            // callback's onError, so the config path is told of the failure in either case.
            configManager.mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new CompleteListener(8, configManager, configCallback));
        } catch (IllegalArgumentException exc) {
            configCallback.onError(exc);
            exc.printStackTrace();
        }

        // The very first launch shows only the tutorial; every later launch runs the version check
        // instead.
        if (PreferenceManager.getFirstTime() == 0) {
            PreferenceManager.prefs.edit().putInt("FIRST_TIME", 1).commit();

            showTutorialDialog(this);
        } else {


            String versionName = null;
            PackageInfo pinfo = null;
            try {
                pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (pinfo != null) {
                versionName = pinfo.versionName;
            }

            if (versionName != null) {
                // Versions are compared as integers after removing dots: a stored "1.1" gives 11
                // and an installed "1.0" gives 10, so 11 > 10 and the prompt appears. A version
                // string with other non-digit characters throws NumberFormatException.
                if (Integer.parseInt(PreferenceManager.prefs.getString("Version", "1.0").replace(".", "")) > Integer.parseInt(versionName.replace(".", ""))) {

                    // An fdownload value of exactly 1 makes the update mandatory; any other value
                    // allows cancelling.
                    final boolean forceUpdate = PreferenceManager.prefs.getInt("fdownload", 0) == 1;
                    // Any earlier update dialog is closed and dropped first, so at most one is on
                    // screen.
                    if (updateDialog != null) {
                        if (updateDialog.isShowing())
                            updateDialog.dismiss();
                        updateDialog = null;
                    }
                    updateDialog = new Dialog(this, R.style.Theme_Transparent);
                    updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    updateDialog.setContentView(R.layout.alert_dialog_new);
                    updateDialog.setCancelable(false);


                    TextView txtTitle = (TextView) updateDialog.findViewById(R.id.txt_title);
                    TextView txtMsg = (TextView) updateDialog.findViewById(R.id.txt_message);
                    Button btnNo = (Button) updateDialog.findViewById(R.id.btn_free);
                    Button btnYes = (Button) updateDialog.findViewById(R.id.btn_buy);
                    ImageView closeImg = (ImageView) updateDialog.findViewById(R.id.img_close);
                    closeImg.setVisibility(View.GONE);



                    txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(40.0F));
                    txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30.0F));
                    btnNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30.0F));
                    btnYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30.0F));

                    txtTitle.setTypeface(FontLoader.poetsenFont);
                    txtMsg.setTypeface(FontLoader.poetsenFont);
                    btnNo.setTypeface(FontLoader.poetsenFont);
                    btnYes.setTypeface(FontLoader.poetsenFont);

                    // The mandatory form hides the Cancel button, and the dialog cannot be
                    // cancelled, so Update is the only way out.
                    if (forceUpdate) {
                        txtTitle.setText("Mandatory Update");
                        btnYes.setVisibility(View.GONE);
                        txtMsg.setText("A mandatory updated version of this app is available.Please, update app to new version to continue.");
                        btnNo.setText("Update");
                    } else {
                        txtTitle.setText("Update Available");


                        btnYes.setVisibility(View.VISIBLE);
                        txtMsg.setText("An updated version of this app is available.\n Would you like to update?");

                        btnNo.setText("Update");
                        btnYes.setText("Cancel");
                    }

                    // Update, on btn_free, goes to DashboardUpdateClickListener and Cancel, on
                    // btn_buy, to DashboardCancelUpdateListener.
                    btnNo.setOnClickListener(new DashboardUpdateClickListener(this));
                    btnYes.setOnClickListener(new DashboardCancelUpdateListener(this));
                    GameDialogs.showDialogSafely(updateDialog);
                } else {

                    Log.e("CheckUpdate", " else Check : " + PreferenceManager.getFirstTime());
                    if (PreferenceManager.getFirstTime() == 0 && PreferenceManager.getFirstTime() == 0) {
                        PreferenceManager.prefs.edit().putInt("FIRST_TIME", 1).commit();

                        showTutorialDialog(this);
                    }
                }
            }


        }

        // The loader instance is discarded; the lines below read the typefaces from FontLoader's
        // static fields.
        new FontLoader(getAssets());

        this.nameText.setTypeface(FontLoader.poetsenFont);
        this.freeChipText.setTypeface(FontLoader.poetsenFont);
        this.chipsButton.setTypeface(FontLoader.poetsenFont);
        tooltipText.setTypeface(FontLoader.poetsenFont);
        soundManager = SoundManager.getInstance(getApplicationContext());


        // Joins app name, the literal text and gameConfig.version with no spaces between them.
        feedbackSubject = getResources().getString(R.string.app_name) + "Feedback(Android)version:" + gameConfig.version;


        refreshProfile();


        // Runs before the date fields on gameConfig are refreshed further down, so it sees whatever
        // the singleton held before; its result is overwritten later.
        dateExcluded = isDateExcluded();

        achievementNotifier = new QuestManager(this, 1);
        questNotifier = new QuestManager(this, 0);

        // currentDay numbers the date as year * 1000 + day of year, so no two dates share it. MONTH
        // is zero-based, hence the +1, and DAY_OF_YEAR runs 1 to 366.
        Calendar calendar = Calendar.getInstance();
        gameConfig.bonusStreakDay = PreferenceManager.prefs.getInt("DB_COUNT", 0);
        int currentDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        gameConfig.todayDate = calendar.get(Calendar.DATE);
        gameConfig.todayMonth = calendar.get(Calendar.MONTH) + 1;
        gameConfig.todayYear = calendar.get(Calendar.YEAR);
        gameConfig.todayDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        // The install day and year are written only while INSTALL_DAY is still 0, so the first
        // launch's date is kept from then on.
        if (PreferenceManager.prefs.getInt("INSTALL_DAY", 0) == 0) {
            PrefUtils.saveInt(PreferenceManager.prefs, "INSTALL_DAY", gameConfig.todayDayOfYear);
            PrefUtils.saveInt(PreferenceManager.prefs, "INSTALL_YEAR", gameConfig.todayYear);
        }

        dateExcluded = isDateExcluded();


        // On the first launch the bonus date is set to today and marked collected, so no bonus
        // screen opens that day.
        if (PreferenceManager.prefs.getInt("DB_DATE", 0) == 0) {
            PrefUtils.saveInt(PreferenceManager.prefs, "DB_DATE", currentDay);

            PrefUtils.saveBoolean(PreferenceManager.prefs, "SetDBcollected", true);

        }


        // On a new date the daily counters are reset and the reminder is set again.
        if (currentDay != PreferenceManager.prefs.getInt("DATE", 0)) {

            PrefUtils.saveInt(PreferenceManager.prefs, "DATE", currentDay);

            // Each daily quest count and its claim count are reset to 0 so quests start again for
            // the new date.
            PreferenceManager.prefs.edit().putInt("quest_won_today", 0).commit();

            PreferenceManager.setQuestWatchVideoToday(0);
            PrefUtils.saveInt(PreferenceManager.prefs, "quest_share_today", 0);


            PrefUtils.saveInt(PreferenceManager.prefs, "quest_mindicourt_calim_today", 0);
            PrefUtils.saveInt(PreferenceManager.prefs, "quest_won_calim_today", 0);
            PrefUtils.saveInt(PreferenceManager.prefs, "quest_video_calim_today", 0);
            PreferenceManager.prefs.edit().putInt("quest_share_calim_today", 0).commit();


            alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

            // The trigger time is the next 11:00: today's, or tomorrow's once today's has passed;
            // then every 24 hours (86,400,000 ms). RTC does not wake the device.
            Calendar reminderTime = Calendar.getInstance();
            reminderTime.setTimeInMillis(System.currentTimeMillis());
            reminderTime.set(Calendar.HOUR_OF_DAY, 11);
            reminderTime.set(Calendar.MINUTE, 0);
            reminderTime.set(Calendar.SECOND, 0);
            reminderTime.set(Calendar.MILLISECOND, 0);
            if (reminderTime.getTimeInMillis() <= System.currentTimeMillis()) reminderTime.add(Calendar.DATE, 1);
            Intent reminderIntent = new Intent(this, NotifyUser.class);


            // All three lookups use request code 13 and the same Intent, so they refer to one
            // PendingIntent, and the cancel and the new schedule act on the same reminder.
            PendingIntent pending = PendingIntent.getBroadcast(DashBoard_Screen.this, 13, reminderIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            if ((PendingIntent.getBroadcast(DashBoard_Screen.this, 13, reminderIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_NO_CREATE) != null ? true : false)) {
                alarmManager.cancel(pending);
            }
            PendingIntent sender = PendingIntent.getBroadcast(DashBoard_Screen.this, 13, reminderIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            // Fires the NotifyUser broadcast at the computed 11:00 and then once a day.
            alarmManager.setRepeating(AlarmManager.RTC, reminderTime.getTimeInMillis(), 1000 * 60 * 60 * 24, sender);


            // The daily notification count restarts at 0 along with the other daily counters.
            PrefUtils.saveInt(PreferenceManager.prefs, "daily_noti_count", 0);

        }


        // A bonus date other than today, with today not excluded, opens the daily bonus screen
        // with 0 pending chips; currentDay makes year*1000 + day values, so any other date
        // differs.
        if ((currentDay != PreferenceManager.prefs.getInt("DB_DATE", 0)) && (!dateExcluded)) {
            Intent bonusIntent = new Intent(this, DailyBonus3.class);
            bonusIntent.putExtra("PendingChips", 0);
            startActivity(bonusIntent);

        } else if (PreferenceManager.prefs.getBoolean("SetDBcollected", false) == false) {
            Intent bonusIntent = new Intent(this, DailyBonus3.class);

            bonusIntent.putExtra("PendingChips", 10000);
            startActivity(bonusIntent);
        }


        ScreenHolder screenManager = new ScreenHolder(this);
        String rewardVideoId = getString(R.string.reward_video_id);
        // The rewarded ad manager is built on the application context, and a new one replaces the
        // static field on each creation.
        rewardedAd = new RewardedAdManager(getApplicationContext(), screenManager, rewardVideoId);


        // While FIRST_TIME is 0 today's date is saved and Count_day increases by one.
        if (PreferenceManager.getFirstTime() == 0) {
            PrefUtils.saveInt(PreferenceManager.prefs, "Rate_Date", gameConfig.todayDate);
            PrefUtils.saveInt(PreferenceManager.prefs, "Rate_Month", gameConfig.todayMonth);
            PrefUtils.saveInt(PreferenceManager.prefs, "Rate_Year", gameConfig.todayYear);
            int countDay = PreferenceManager.prefs.getInt("Count_day", 0) + 1;
            PrefUtils.saveInt(PreferenceManager.prefs, "Count_day", countDay);

        } else {

            // A date differing from the saved rate date in any part saves today and adds one to
            // Count_day, so the count grows once per distinct date the dashboard opens.
            if (gameConfig.todayDate != PreferenceManager.prefs.getInt("Rate_Date", 0) || gameConfig.todayMonth != PreferenceManager.prefs.getInt("Rate_Month", 0) || gameConfig.todayYear != PreferenceManager.prefs.getInt("Rate_Year", 0)) {
                PrefUtils.saveInt(PreferenceManager.prefs, "Rate_Date", gameConfig.todayDate);
                PrefUtils.saveInt(PreferenceManager.prefs, "Rate_Month", gameConfig.todayMonth);
                PrefUtils.saveInt(PreferenceManager.prefs, "Rate_Year", gameConfig.todayYear);
                int countDay = PreferenceManager.prefs.getInt("Count_day", 0) + 1;

                PrefUtils.saveInt(PreferenceManager.prefs, "Count_day", countDay);

            }
        }

        // Stores the messaging token under fcm_token only when the task succeeds; failures go to
        // TokenFailureListener.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                return;
            }

            String token = task.getResult();

            PreferenceManager.prefs.edit().putString("fcm_token", token).commit();
        }).addOnFailureListener(new TokenFailureListener(1));

        // The screen is passed as both context and BillingUpdatesListener, so purchase updates
        // come back to this class.
        billingManager = new BillingManager(this, this);
        adsLayout = (RelativeLayout) findViewById(R.id.adslayout);
        greedyLayout = (RelativeLayout) findViewById(R.id.greedyDash);


        // The native ad cache is filled only while remove-ads has not been bought; the singleton
        // is created on first use and shared after that.
        if (PreferenceManager.isRemoveAdPurchased() == false) {
            if (NativeAdCache.instance == null) {
                NativeAdCache.instance = new NativeAdCache();
            }
            nativeAdManager = NativeAdCache.instance;
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000");
            NativeAd.OnNativeAdLoadedListener listener = new NativeAdCacheLoadListener(nativeAdManager);
            adLoaderBuilder.forNativeAd(listener);

            // Video in cached native ads starts muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            adLoaderBuilder.withNativeAdOptions(adOptions);


            adLoaderBuilder
                    .withAdListener(new NativeAdCacheAdListener(nativeAdManager))
                    .build()
                    .loadAd(new AdRequest.Builder().build());

            // The listener is set after the load starts, so it is already in place by the time the
            // load's callbacks come back, which run later.
            nativeAdManager.listener = new ScreenHolder(this);

        }


    }

    /**
     * Releases the handler and the billing connection; when the client is missing or not ready,
     * the connection is left as it is.
     */
    @Override
    public final void onDestroy() {
        // Also cleared in finish, so the handler is gone even when the activity is destroyed
        // without finish being called.
        backHandler = null;
        final BillingManager billingManager = this.billingManager;
        final BillingClient current = billingManager.billingClient;
        // Ends the billing connection only while the client reports ready. billingClient is then
        // nulled so a later pass does nothing.
        if (current != null && current.isReady()) {
            current.endConnection();
            billingManager.billingClient = null;
        }
        super.onDestroy();
        try {
            // The background is removed after the superclass call; a failure there is printed and
            // ignored.
            this.settingButton.setBackgroundResource(0);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Runs on every return to the dashboard: it resets the in-game bonus state, refreshes profile
     * and chips, settles any pending share and recomputes the notification flags.
     */
    @Override
    public final void onResume() {
        super.onResume();

        PreferenceManager.isRemoveAdPurchased();
        // Each return to the dashboard resets the in-game bonus collect count, the bonus time left and
        // the bonus timer flag.
        PrefUtils.saveInt(PreferenceManager.prefs, "playing_bonus_collect_count", 0);

        // The bonus time and timer flag on the shared gameConfig are reset together with the
        // stored collect count.
        gameConfig.bonusTimeLeft = 0L;
        gameConfig.bonusTimerRunning = false;
        refreshProfile();
        this.nameText.setText(PreferenceManager.getUserName());

        // Chips are read again from preferences on each resume, so changes made on other screens
        // appear here.
        this.chipsButton.setText("" + PreferenceManager.formatAmount(PreferenceManager.getChips()));

        // Coming back from the result screen clears that flag and any earlier exit request.
        if (GameDialogs.resultScreenShown) {
            GameDialogs.resultScreenShown = false;
            exitRequested = false;
        }
        // A share counts at most once per request: the flag is cleared first. The quest counters
        // rise only if gameConfig.shareSeconds reached 7 or more after onClick set it to 0.
        if (shareRequested) {
            shareRequested = false;
            if (shareTimer != null) {
                shareTimer.cancel();
                shareTimer = null;
            }
            if (gameConfig.shareSeconds >= 7) {
                try {

                    int share = PreferenceManager.prefs.getInt("quest_share", 0) + 1;
                    PreferenceManager.prefs.edit().putInt("quest_share", share).commit();
                    int qshare = PreferenceManager.prefs.getInt("quest_share_today", 0) + 1;
                    PreferenceManager.prefs.edit().putInt("quest_share_today", qshare).commit();


                    // Called only after both share counters are saved, so it sees the new totals.
                    Navigator.refresh(this);

                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }
        // Runs last so the quest flags include any share just counted above.
        refreshNotificationFlags();
    }

    /**
     * Only defers to the superclass; final keeps subclasses from overriding it.
     */
    @Override
    public final void onPause() {
        super.onPause();

    }

    /**
     * Only defers to the superclass; final keeps subclasses from overriding it.
     */
    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Passes the focus change to the superclass and adds nothing; final keeps subclasses from
     * overriding it.
     */
    @Override
    public final void onWindowFocusChanged(final boolean b) {

        super.onWindowFocusChanged(b);


    }
}
