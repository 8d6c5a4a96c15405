/*
 * Builds the game's popup dialogs (message, alert and rate-us), sizing views by scaling 1280x720
 * design units to the pixel size stored in screenWidth and screenHeight. Every dialog is shown
 * through showDialogSafely, which copies the host activity's system UI flags onto it. The class
 * also holds app-wide state, reached through static flags and the lazily created getInstance
 * object. It also fills native ad views, deals out a shuffled ten-slot 0/1 pattern and sends
 * analytics events. Typefaces come from FontLoader's static fields, so a FontLoader must have been
 * constructed before a dialog sets fonts; the message and alert dialogs construct one themselves.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welritia.twentyeightcardgameoffline.R;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ui.AnalyticsLogger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import utils.PreferenceManager;

public final class GameDialogs {

    /**
     * Screen pixel size read by every scale helper. Heights scale to 0 until it is set, and widths
     * stay 0 until scaleWidthF first substitutes 1280.
     */
    public static int screenWidth, screenHeight;
    public final String mode = "Normal", levelNames []  = {"Fish","Rookie","Talented","Big Dog","Expert","Master","Star","Pro"}, code = "N";
    public String tableName = "N";
    public String version="1.0", userName="";
    /**
     * Latest dialogs from showMessageDialog and showRateUsDialog. Each call replaces the field,
     * and the rate-us helpers close whatever ratingDialog holds at click time.
     */
    public Dialog messageDialog, ratingDialog;
    public static boolean isAdLoading, isVideoForAvatar, raterate, bannerShown;
    /** Rewarded-video routing: isVideoComplete once the reward is earned, then one route flag each. */
    public static boolean isVideoComplete, isVideoFor2xQuestClaim, isVideoFor2xDailyBonus, isVideoFromPlaying, notify;
    /** pendingVideoRequest: a video was asked for while none was loaded (showWhenLoaded: show it once it loads). */
    public static boolean pendingVideoRequest;
    public static boolean vibrateEnabled, retryInterstitialAd, retryBannerAd, retryRewardedAd, interstitialPending, playingScreenCreated, chipsRewardPending;
    public boolean is2xClaimFromMagic, isBring, isMagicNormalCollect, hasSelectedAmount;
    public int gamesSinceRatePrompt;
    public long chipBalance, savedAmount, selectedAmount;
    /**
     * Filled by getInstance on its first call.
     */
    public static GameDialogs instance;
    public long totalWon = 0, minBet = 500;
    public final int winBonusPoints = 1, completionPoints = 1;
    public static int layoutHeight=0, layoutWidth;
    public boolean bonusTimerRunning;
    public String deviceId;
    public static boolean resultScreenShown = false;
    public static boolean cardsDealt = false;
    public boolean alertDismissRequested=false, tutorial = false, notification = false, vibrate = false;

    /**
     * Cleared by dismissDialogSafely for any non-null dialog, whether or not that dialog was
     * showing.
     */
    public static boolean isDialogOpen;

    public  GameDialogs() {
    }

    /**
     * Builds a fresh non-cancelable dialog, stores it in messageDialog and shows it. The later
     * visibility calls override the isOneButton branch, so only the right-hand button shows: OK,
     * or No for an "Exit Game" title. Free Chips and the close icon stay hidden, so that button is
     * the only way out.
     */
    public void showMessageDialog(Activity activity, final String message, final String strTitle, boolean isOneButton) {

        LinearLayout lnr_btn;
        TextView txt_title, txt_message;
        Button btn_free, btn_buy;
        FrameLayout main_frm;
        ImageView img_close;
        int margin = 10;

        // Replacing the field does not close a dialog it held before.
        messageDialog = new Dialog(activity, R.style.Theme_Transparent);
        // FEATURE_NO_TITLE has to be requested before setContentView.
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setContentView(R.layout.alert_dialog_new);
        // Back key and outside taps do nothing, so a button has to dismiss it.
        messageDialog.setCancelable(false);
        messageDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        final SoundManager sound = SoundManager.getInstance(activity.getApplicationContext());

        // Construction reloads FontLoader's static typefaces, which the setTypeface calls below
        // read.
        new FontLoader(activity.getAssets());

        main_frm =  messageDialog.findViewById(R.id.main_frm);
        lnr_btn = messageDialog.findViewById(R.id.lnr_btn);
        txt_title =  messageDialog.findViewById(R.id.txt_title);
        txt_message =  messageDialog.findViewById(R.id.txt_message);
        btn_free =  messageDialog.findViewById(R.id.btn_free);
        btn_buy =  messageDialog.findViewById(R.id.btn_buy);
        img_close =  messageDialog.findViewById(R.id.img_close);

        // Sizes are raw pixels scaled from the 1280-wide design: on a 1920-wide screen 40 becomes
        // 60 px and 30 becomes 45 px.
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidthF(40));
        txt_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidthF(30));
        btn_free.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidthF(30));
        btn_buy.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidthF(30));

        txt_title.setTypeface(FontLoader.poetsenFont);
        txt_message.setTypeface(FontLoader.poetsenFont);
        btn_free.setTypeface(FontLoader.poetsenFont);
        btn_buy.setTypeface(FontLoader.poetsenFont);

        txt_title.setText(strTitle);
        txt_message.setText("" + message);
        btn_free.setText("Free Chips");
        btn_buy.setText("OK");
        img_close.setVisibility(View.GONE);

        // Panel of 700x410 design units, for example 1050x615 px on a 1920x1080 screen.
        main_frm.setLayoutParams(new FrameLayout.LayoutParams(screenWidth * 700 / 1280, screenHeight * 410 / 720, Gravity.CENTER));

        if (isOneButton) {
            btn_buy.setVisibility(View.GONE);
        } else {
            btn_buy.setVisibility(View.VISIBLE);
        }
        // Compared ignoring case, so "EXIT GAME" also relabels the button No and gives it a
        // 50-unit left margin.
        if (txt_title.getText().toString().equalsIgnoreCase("Exit Game")) {
            btn_buy.setText("No");
            LinearLayout.LayoutParams mlayoutParams1 = (LinearLayout.LayoutParams) btn_buy.getLayoutParams();
            mlayoutParams1.width = scaleWidthPx(250);
            mlayoutParams1.height = scaleWidthPx(85);
            mlayoutParams1.leftMargin = scaleWidthPx(50);
        } else {
            btn_buy.setText("OK");
            LinearLayout.LayoutParams mlayoutParams1 = (LinearLayout.LayoutParams) btn_buy.getLayoutParams();
            mlayoutParams1.width = scaleWidthPx(250);
            mlayoutParams1.height = scaleWidthPx(85);
        }
        // Run after the isOneButton branch, these two calls decide the final visibility of both
        // buttons.
        btn_buy.setVisibility(View.VISIBLE);
        btn_free.setVisibility(View.GONE);

        // Params are edited in place; the dialog has not been laid out yet, so the first layout
        // after show picks them up.
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) img_close.getLayoutParams();
        lParams.width = scaleWidthPx(70);
        lParams.height = scaleWidthPx(70);
        lParams.rightMargin = scaleWidthPx(5);

        lParams = (FrameLayout.LayoutParams) txt_title.getLayoutParams();
        lParams.height = scaleWidthPx(70);
        lParams.width = scaleWidthPx(670);

        // Keeps the button row 20 height units above the panel bottom, which is 30 px on a
        // 1080-high screen.
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) lnr_btn.getLayoutParams();
        mLayoutParams.bottomMargin = scaleHeightPx(20);

        LinearLayout.LayoutParams btnLayoutParams = (LinearLayout.LayoutParams) btn_free.getLayoutParams();
        btnLayoutParams.width = scaleWidthPx(250);
        btnLayoutParams.height = scaleWidthPx(85);

        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The message's side margins use the height scale: 10 units give 15 px at 1080 high.
        mParams.rightMargin = margin * screenHeight / 720;
        mParams.leftMargin = margin * screenHeight / 720;
        txt_message.setLayoutParams(mParams);

        // The buttons close their own dialog: the shared field may hold a newer one by then.
        final Dialog shownDialog = messageDialog;
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sound.playClick();
                shownDialog.dismiss();
            }
        });

        btn_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sound.playClick();
                shownDialog.dismiss();
            }
        });
        showDialogSafely(messageDialog);

    }

    /**
     * Dismisses a dialog only if it is showing. When its context unwraps to an Activity, it also
     * requires that the activity is neither finishing nor destroyed; otherwise the dialog is left
     * alone. Any exception, including a context that is not a ContextWrapper, is printed and
     * swallowed.
     */
    public static void dismissDialogSafely(Dialog dialog) {
        Log.e("onClosed","close__3__ ");
        if (dialog == null) return;
        isDialogOpen = false;
        try {
            // The Dialog constructor wraps the given context with its theme, so getBaseContext
            // unwraps one level to reach the Activity.
            Context baseContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (baseContext instanceof Activity) {
                if (!((Activity) baseContext).isFinishing() && !((Activity) baseContext).isDestroyed()) {
                    if(dialog.isShowing()){
                        try {
                            dialog.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }
            } else {
                try {
                    if(dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows a dialog that is not already showing, and skips it when its activity is finishing or
     * destroyed. It copies the activity's system UI visibility onto the dialog window so
     * full-screen flags carry over. Exceptions are printed and swallowed, so a failed show leaves
     * no dialog and reports nothing to the caller.
     */
    public static void showDialogSafely(Dialog dialog) {
        try {
            Context baseContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (baseContext instanceof Activity) {
                if (!((Activity) baseContext).isFinishing() && !((Activity) baseContext).isDestroyed()) {
                    if(!dialog.isShowing()) {
                        try {
                            // The window is shown unfocusable first, so it does not take focus
                            // before the activity's UI visibility flags are copied onto it.
                            // Clearing the flag afterwards lets keys and text input reach the
                            // dialog.
                            dialog.getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                            dialog.show();
                            dialog.getWindow().getDecorView().setSystemUiVisibility(((Activity) baseContext).getWindow().getDecorView().getSystemUiVisibility());
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }
            } else {
                try {
                    if(!dialog.isShowing()) {
                        dialog.getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        dialog.show();
                        dialog.getWindow().getDecorView().setSystemUiVisibility(((Activity) baseContext).getWindow().getDecorView().getSystemUiVisibility());
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * scaleHeight and scaleHeightPx compute the same thing: 720-high design units to screen
     * pixels, truncated. For example, 20 at 1080 high gives 30, and 7 at 1000 high gives 9.
     */
    static public int scaleHeight(int margin) {
        return (screenHeight * margin) / 720;
    }

    /**
     * scaleWidth and scaleWidthPx compute the same thing: 1280-wide design units to pixels,
     * truncated. For example, 250 at 1920 wide gives 375, and 70 at 1000 wide gives 54.
     */
    static public int scaleWidth(int margin) {
        return (screenWidth * margin) / 1280;
    }

    static public int scaleHeightPx(int margin) {
        return (screenHeight * margin) / 720;
    }

    static public int scaleWidthPx(int margin) {
        return (screenWidth * margin) / 1280;
    }
    /**
     * Keeps the fraction, for text sizes. If screenWidth is still 0, it writes 1280 into the
     * shared field, and every width helper then returns its input unchanged until a real size is
     * stored.
     */
    public static float scaleWidthF(float margin) {
        if (screenWidth == 0) screenWidth = 1280;
        return (float) (screenWidth * margin) / 1280f;

    }

    /**
     * Shows or hides the icon depending on whether the ad has one. Headline, body and
     * call-to-action are written only when non-null, otherwise the layout's own text stays.
     * setNativeAd runs last, after the views are filled.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.icon));
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String callToAction = nativeAd.getCallToAction();
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getHeadline() != null) {
            ((TextView) adView.findViewById(R.id.primary)).setText(headline);
        }
        if (nativeAd.getBody() != null) {
            ((TextView) adView.findViewById(R.id.secondary)).setText(body);
        }
        if (nativeAd.getCallToAction() != null) {
            ((Button) adView.findViewById(R.id.cta)).setText(callToAction);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Ten-slot 0/1 pattern consumed by nextAdSlot.
     */
    public final ArrayList<Integer> adList = new ArrayList<>();
    public int currentAdIndex;
    public JSONArray dataArray = new JSONArray();
    /**
     * Returns the next entry of a shuffled list of ten 0/1 slots. It rebuilds when the list is
     * empty or index 9 has been handed out: the "ads_per" preference (default 6) gives the number
     * of 0s and the rest of ten are 1s. It then shuffles and resets the index to -1, so the
     * pre-increment yields 0. With ads_per 6, each ten calls give six 0s and four 1s in random
     * order; above 10 gives only 0s, and 0 or below gives ten 1s.
     */
    public int nextAdSlot() {
        if (adList.size() <= 0 || currentAdIndex >= 9) {
            currentAdIndex = -1;
            adList.clear();
            for (int x = 0; x < PreferenceManager.prefs.getInt("ads_per", 6); x++) {
                adList.add(0);
            }
            // fill the rest of the 10 slots once, based on the size after the first loop
            int remaining = 10 - adList.size();
            for (int x = 0; x < remaining; x++) {
                adList.add(1);
            }
            Collections.shuffle(adList);
            Log.e("HHHHHHHHHHHH ", "→ AppData → adList → " + adList.toString() + "   ads_Per → " + PreferenceManager.prefs.getInt("ads_per", 6));
        }

        return adList.get(++currentAdIndex);
    }
    public int todayYear;
    public int todayDayOfYear;
    public static boolean showWhenLoaded;
    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static GameDialogs getInstance() {
        if (instance == null) {
            instance = new GameDialogs();
        }
        return instance;

    }



    /**
     * The Buy Chips button appears only when isBuyNow, and Free Chips stays hidden. Every button,
     * including the close icon, just plays a click and dismisses.
     */
    public void showAlertDialog(Activity activity, final boolean isBuyNow, boolean isOneButton, final String message, final String strTitle) {

        LinearLayout lnr_btn;
        TextView txt_title, txt_message;
        Button btn_free, btn_buy;
        FrameLayout main_frm;
        ImageView img_close;

        // This local shadows the messageDialog field, so this dialog is never stored there and
        // only its own listeners close it.
        final Dialog messageDialog = new Dialog(activity, R.style.Theme_Transparent);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setContentView(R.layout.alert_dialog_new);
        messageDialog.setCancelable(false);
        messageDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        final SoundManager sound = SoundManager.getInstance(activity.getApplicationContext());

        new FontLoader(activity.getAssets());

        main_frm =  messageDialog.findViewById(R.id.main_frm);
        lnr_btn = messageDialog.findViewById(R.id.lnr_btn);
        txt_title =  messageDialog.findViewById(R.id.txt_title);
        txt_message =  messageDialog.findViewById(R.id.txt_message);
        btn_free =  messageDialog.findViewById(R.id.btn_free);
        btn_buy =  messageDialog.findViewById(R.id.btn_buy);
        img_close =  messageDialog.findViewById(R.id.img_close);

        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidthF(40));
        txt_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidthF(30));
        btn_free.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidthF(30));
        btn_buy.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidthF(30));

        txt_title.setTypeface(FontLoader.poetsenFont);
        txt_message.setTypeface(FontLoader.poetsenFont);
        btn_free.setTypeface(FontLoader.poetsenFont);
        btn_buy.setTypeface(FontLoader.poetsenFont);

        txt_title.setText(strTitle);
        txt_message.setText(message);
        btn_free.setText("Free Chips");
        btn_buy.setText("Buy Chips");

        if (isBuyNow) {
            btn_buy.setVisibility(View.VISIBLE);
        } else {
            btn_buy.setVisibility(View.GONE);
        }
        if (isOneButton) {
            btn_free.setVisibility(View.GONE);
        } else {
            btn_free.setVisibility(View.GONE);
        }

        // Same 700x410-unit panel as showMessageDialog.
        int dialogWidth = (screenWidth * 700) / 1280;
        int dialogHeight = screenHeight * 410 / 720;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                dialogWidth,
                dialogHeight,
                Gravity.CENTER
        );
        main_frm.setLayoutParams(params);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) img_close.getLayoutParams();
        // The close icon keeps its layout visibility here and gets a listener. The title is 590
        // units wide, 80 fewer than in showMessageDialog.
        layoutParams.height = scaleWidth(70);
        layoutParams.width = scaleWidth(70);
        layoutParams.rightMargin = scaleWidth(5);

        layoutParams = (FrameLayout.LayoutParams) txt_title.getLayoutParams();
        layoutParams.height = scaleWidth(70);
        layoutParams.width = scaleWidth(590);

        layoutParams = (FrameLayout.LayoutParams) lnr_btn.getLayoutParams();
        layoutParams.bottomMargin = scaleHeight(20);

        LinearLayout.LayoutParams btn_free_layoutParams = (LinearLayout.LayoutParams) btn_free.getLayoutParams();
        btn_free_layoutParams.width = scaleWidth(250);
        btn_free_layoutParams.height = scaleWidth(85);
        btn_free_layoutParams.rightMargin = scaleWidthPx(50);

        LinearLayout.LayoutParams btn_buy_layoutParams = (LinearLayout.LayoutParams) btn_buy.getLayoutParams();
        btn_buy_layoutParams.width = scaleWidth(250);
        btn_buy_layoutParams.height = scaleWidth(85);

        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Margins use the height scale, as in showMessageDialog.
        mParams.rightMargin = 10 * screenHeight / 720;
        mParams.leftMargin = 10 * screenHeight / 720;
        txt_message.setLayoutParams(mParams);

        // The dialog is not cancelable, so the icon and the buttons are the only ways to close it.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sound.playClick();
                messageDialog.dismiss();
            }
        });

        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.playClick();

                messageDialog.dismiss();
            }
        });

        btn_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sound.playClick();

                messageDialog.dismiss();
            }
        });

        showDialogSafely(messageDialog);
    }


    /**
     * Same eight amounts that rankPoints holds as strings; minBet's 500 equals the first.
     */
    public final int chipThresholds[] = {500, 1000, 2500, 5000, 10000, 25000, 50000, 100000};
    public int todayDate = 0;
    /**
     * Grouped format with no fraction digits: 1234567 prints as 1,234,567, and 1234.5 rounds
     * half-even to 1,234.
     */
    public final DecimalFormat chipFormat = new DecimalFormat("###,###,###,###,###,###,###,###,###,###,###,###,###");



    public static boolean rewarded, adShown;
    public int todayMonth, bonusStreakDay;
    public String lastTitle = "";

    /**
     * Builds and shows the non-cancelable rate prompt, stored in ratingDialog. Only Rate Now and
     * the close icon are visible, because the No button is hidden. It constructs no FontLoader, so
     * typefaces come from an earlier construction. It sets no scaled sizes, so sizing is left to
     * the layout.
     */
    public void showRateUsDialog(final Activity context) {
        ratingDialog = new Dialog(context, R.style.Theme_Transparent);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.rateus_dialog);
        ratingDialog.setCancelable(false);
        ratingDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        final SoundManager sound = SoundManager.getInstance(context.getApplicationContext());

        ConstraintLayout main_frm = ratingDialog.findViewById(R.id.main_frame_dialog);
        TextView txt_title = ratingDialog.findViewById(R.id.txt_title);
        TextView txt_message = ratingDialog.findViewById(R.id.txt_message);
        TextView btn_free = ratingDialog.findViewById(R.id.btn_free);
        TextView btn_buy = ratingDialog.findViewById(R.id.btn_buy);
        ImageView img_close = ratingDialog.findViewById(R.id.img_close);

        txt_message.setTypeface(FontLoader.poetsenFont);
        btn_free.setTypeface(FontLoader.poetsenFont);
        btn_buy.setTypeface(FontLoader.poetsenFont);

        txt_title.setText("Love This Game?");
        txt_message.setText(" If you love our game,\n please take a moment to\n Rate it in the Play Store.");
        btn_free.setText("Rate Now");
        btn_buy.setText("No");

        btn_buy.setVisibility(View.GONE);
        img_close.setVisibility(View.VISIBLE);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissRateDialog(GameDialogs.this, sound);
            }
        });

        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipRateUs(GameDialogs.this, sound);
            }
        });

        btn_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateNow(GameDialogs.this, sound, context);
            }
        });

        showDialogSafely(ratingDialog);

    }

    /**
     * Closes the prompt held in the field and records RateUsShow as false with a synchronous
     * commit, so it is written before the store page opens. It then starts a VIEW intent for the
     * store listing.
     */
    public static void rateNow(GameDialogs dialogs, SoundManager sound, Activity activity) {
        sound.playClick();
        dialogs.ratingDialog.dismiss();
        PreferenceManager.prefs.edit().putBoolean("RateUsShow", false).commit();
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.twentyeightcardgameoffline")));
    }

    /**
     * Closes the prompt and leaves RateUsShow as it was, unlike rateNow.
     */
    public static void dismissRateDialog(GameDialogs dialogs, SoundManager sound) {
        sound.playClick();
        dialogs.ratingDialog.dismiss();
    }

    /**
     * Same effect as dismissRateDialog; it is wired to the No button, which showRateUsDialog
     * hides.
     */
    public static void skipRateUs(GameDialogs dialogs, SoundManager sound) {
        sound.playClick();
        dialogs.ratingDialog.dismiss();
    }


    public AnalyticsLogger analytics;
    public long appVersionCode, bonusTimeLeft, lastAdTime = 0;

    /**
     * Sends the event named by message with spaces turned into underscores, e.g. "Game Over"
     * becomes Game_Over. A null deviceId is sent as the text "null". Any failure, including an unset
     * analytics field, is printed and ignored.
     */
    public void logEvent(String message, String eventType) {
        try {
            Bundle params = new Bundle();
            params.putString("item_id", "" + deviceId);
            params.putString("item_name", message);
            params.putString("Type", eventType);
            analytics.logEvent(params, message.replaceAll(" ", "_"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean tutorialDone;

    /**
     * Holds 27 entries, as many as avatarIds.
     */
    public static final String[] playerNames = {"Sam A.", "Kensly C.", "Edward C.", "Bruce D.", "Jason P.", "Bob D.", "Jenny D.", "Natasha K.", "Andrew D.", "Dennis F.", "Methew N.", "Paula R.", "Sawalin S.", "Alica J.", "Bruce K.", "Terry M.", "Swan Z.", "Olivia R.", "Lily P.", "Edward P.", "Stella A.", "Pamella A.", "Nigel H.", "Christ M.", "Linda H.", "Sawalin D.", "Kensly G."};
    public final String[] rankNames = {"Fish", "Rookie", "Talented", "Big Dog", "Expert", "Master", "Star", "Pro"};
    public final String[] rankPoints = {"500", "1000", "2500", "5000", "10000", "25000", "50000", "100000"};
    public static final int[] avatarIds = new int[]{R.drawable.avatar1, R.drawable.avatar2, R.drawable.avatar3, R.drawable.avatar4, R.drawable.avatar5, R.drawable.avatar6, R.drawable.avatar7, R.drawable.avatar8, R.drawable.avatar9, R.drawable.avatar10, R.drawable.avatar11, R.drawable.avatar12, R.drawable.avatar13, R.drawable.avatar14, R.drawable.avatar15, R.drawable.avatar16, R.drawable.avatar17, R.drawable.avatar18, R.drawable.avatar19, R.drawable.avatar20, R.drawable.avatar21, R.drawable.avatar22, R.drawable.avatar23, R.drawable.avatar24, R.drawable.avatar25, R.drawable.avatar26, R.drawable.avatar27};


    /**
     * Five fixed store product ids, in this order.
     */
    public final List<String> productIds = Arrays.asList("28cardsofflinechipspack4", "28cardsofflinechipspack3", "28cardsofflinechipspack2", "28cardsofflinechipspack1", "28cardsofflineremoveads");
    public static int layoutVariant1, shareSeconds;


    /**
     * SkuDetails list, empty at construction.
     */
    public final ArrayList<SkuDetails> storeSkuDetails = new ArrayList<>();
}
