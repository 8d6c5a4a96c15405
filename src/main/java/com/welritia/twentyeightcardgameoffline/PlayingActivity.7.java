package com.welritia.twentyeightcardgameoffline;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import app.ui.PlayingDialogDismissListener;
import app.ui.PlayingExitListener;
import app.ui.BaseActivity;
import app.ui.ClickHandler;

import app.game.model.GameState;
import ads.TemplateStyles;
import java.util.HashMap;
import java.util.Objects;

import app.ui2.GameDialogs;
import app.ui2.FontLoader;
import app.ui2.SoundManager;

import utils.CircularImageView;
import utils.CircularProgress;
import utils.PreferenceManager;

/**
 * The game table screen. Button, avatar and menu taps are dispatched in onClick, and the sound and
 * vibrate checkboxes in onCheckedChanged.
 */
public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public ImageView statusImage;
    public ImageView highlightImage;
    public ImageView markerImage;

    public CircularImageView avatarLeft;
    public CircularImageView avatarTop;
    public CircularImageView avatarRight;
    public CircularImageView avatarBottom;

    public ImageView bottomUserGiftIcon;
    public ImageView buttonRight;
    public ImageView buttonTopRight;
    public ImageView buttonTopLeft;

    public ImageView hukumCard1;
    public ImageView hukumCard2;
    public ImageView hukumCard3;
    public ImageView dealerBadgeImage;

    public CheckBox autoPlayCheck;
    public CheckBox checkAutoPlay;

    public ImageView backButton;
    public ImageView closeMenuButton;
    public ImageView exitIcon;
    public TextView exitLabel;
    public ImageView tableInfoIcon;
    public TextView tableInfoText;
    public ImageView soundIcon;
    public ImageView vibrateIcon;
    public TextView infoText;
    public CircularProgress circularProgress;

    public ConstraintLayout actionPanel;
    public ConstraintLayout backMenuFrame;
    public ConstraintLayout tableLayout;
    public ConstraintLayout scaleLineLayout;

    public Animation slideInAnimation;
    public Animation slideOutAnimation;

    public View currentNativeAdView;

    public Dialog exitDialog;
    public Dialog exitDialog2;

    public SoundManager sm;
    public final GameDialogs ad;
    public final GameState gameState;

    /**
     * Starts true. While false, backButton cannot open the menu.
     */
    public boolean awaitingRound = true;
    public final int seatBottom;
    public HashMap stateMap;
    public boolean isGameStarted;
    public boolean isExiting;

    public Button seatActionButton;
    public Button layoutSwitchButton;
    public Button bidButton14;
    public Button bidButton15;
    public Button bidButton16;
    public Button bidButton17;
    public Button bidButton18;
    public Button bidButton19;
    public Button bidButton20;
    public Button bidButton21;
    public Button bidButton22;
    public Button bidButton23;
    public Button bidButton24;
    public Button bidButton25;
    public Button bidButton26;
    public Button bidButton27;
    public Button bidButton28;
    public Button passOrTestButton;
    /**
     * The time of the last accepted click on the elapsedRealtime clock. It starts at 0, so the
     * first click is not debounced.
     */
    public long lastClickTime;

    @Override
    public final void onBackPressed() {
        // back toggles the in-game menu instead of leaving the screen
        if (!isExiting && isGameStarted) {
            if (backMenuFrame.getVisibility() == View.GONE) {
                sm.playClickSound();
                backMenuFrame.setVisibility(View.VISIBLE);
                backMenuFrame.startAnimation(slideInAnimation);
                // The other buttons stay disabled while the menu is open, and every path that
                // hides the menu re-enables them.
                setButtonsEnabled(false);
            } else {
                sm.playClickSound();
                backMenuFrame.setVisibility(View.GONE);
                backMenuFrame.startAnimation(slideOutAnimation);
                setButtonsEnabled(true);
            }
        }
    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onClick(View view) {
        // close the back menu if it is open
        if (backMenuFrame.getVisibility() == View.VISIBLE) {
            backMenuFrame.setVisibility(View.GONE);
            backMenuFrame.startAnimation(slideOutAnimation);

            setButtonsEnabled(true);
        }

        // A table tap also plays the scale line's reverse animation before the debounce, so it
        // works even during rapid clicks.
        if (view == tableLayout) {

            if (scaleLineLayout.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.scale_line_reverse);
                // A running animation is cleared first so the reverse animation starts from a
                // known state rather than blending with the previous one.
                if (scaleLineLayout.getAnimation() != null) {
                    scaleLineLayout.clearAnimation();
                }
                scaleLineLayout.startAnimation(animation);
                // INVISIBLE keeps the layout space. A view with a running animation is still
                // drawn, so the reverse animation stays visible after this call.
                scaleLineLayout.setVisibility(View.INVISIBLE);
            }
        }

        long now = SystemClock.elapsedRealtime();
        // Any two accepted clicks must be at least 1000 ms apart, across all views, not per
        // button. elapsedRealtime is monotonic, so changing the device clock cannot open or close
        // this window.
        if (now - lastClickTime < 1000) {
            return; // ignore rapid multiple clicks

        }
        lastClickTime = now;

        // The visible action panel splits the handling in two. Bid, hukum and seat buttons are
        // handled only while it shows. Menu, dialog and profile views are handled only while it is
        // hidden, so a tap on them meanwhile is ignored. closeMenuButton works in both states.
        if (actionPanel.getVisibility() == View.VISIBLE)
        {

            // A bid button counts only while it is clickable. The bid is sent as its face value,
            // for example "14".
            if (view == bidButton14 && bidButton14.isClickable()) {
                updateLayoutForPhase(1);
                sendPlayerAction("14");


            } else if (view == bidButton15 && bidButton15.isClickable()) {

                updateLayoutForPhase(1);
                sendPlayerAction("15");


            } else if (view == bidButton16 && bidButton16.isClickable()) {

                updateLayoutForPhase(1);
                sendPlayerAction("16");


            } else if (view == bidButton17 && bidButton17.isClickable()) {

                updateLayoutForPhase(1);
                sendPlayerAction("17");


            } else if (view == bidButton18 && bidButton18.isClickable()) {

                updateLayoutForPhase(1);
                sendPlayerAction("18");


            } else if (view == bidButton19 && bidButton19.isClickable()) {

                updateLayoutForPhase(1);
                sendPlayerAction("19");


            } else if (view == bidButton20 && bidButton20.isClickable()) {

                updateLayoutForPhase(1);
                sendPlayerAction("20");


            } else if (view == bidButton21 && bidButton21.isClickable()) {

                updateLayoutForPhase(1);
                sendPlayerAction("21");


            } else if (view == bidButton22 && bidButton22.isClickable()) {

                updateLayoutForPhase(1);
                sendPlayerAction("22");


            } else if (view == bidButton23 && bidButton23.isClickable()) {

                updateLayoutForPhase(1);
                sendPlayerAction("23");


            } else if (view == bidButton24 && bidButton24.isClickable()) {

                updateLayoutForPhase(1);
                sendPlayerAction("24");


            } else if (view == bidButton25 && bidButton25.isClickable()) {

                updateLayoutForPhase(1);
                sendPlayerAction("25");


            } else if (view == bidButton26 && bidButton26.isClickable()) {

                updateLayoutForPhase(1);
                sendPlayerAction("26");


            } else if (view == bidButton27 && bidButton27.isClickable()) {

                updateLayoutForPhase(1);
                sendPlayerAction("27");


            } else if (view == bidButton28 && bidButton28.isClickable()) {

                updateLayoutForPhase(1);
                sendPlayerAction("28");


            } else if (view == passOrTestButton && passOrTestButton.isClickable()) {

                // A pass or test is sent as "0". It cannot clash with the bid values 14 to 28.
                updateLayoutForPhase(1);
                sendPlayerAction("0");


            } else if (view == hukumCard1) {

                updateLayoutForPhase(1);
                sm.playClickSound();
                // Each hukum view maps to a fixed index. dealerBadgeImage uses index 3, so
                // hukumCards must hold at least four entries whenever this panel is visible, or
                // get() throws.
                String card = (String) gameState.hukumCards.get(0);
                int position = 0;
                finishTurn(card, position);

            } else if (view == hukumCard2) {

                updateLayoutForPhase(1);
                sm.playClickSound();
                String card = (String) gameState.hukumCards.get(1);
                int position = 1;
                finishTurn(card, position);

            } else if (view == hukumCard3) {

                updateLayoutForPhase(1);
                sm.playClickSound();
                String card = (String) gameState.hukumCards.get(2);
                int position = 2;
                finishTurn(card, position);

            } else if (view == dealerBadgeImage) {

                updateLayoutForPhase(1);
                sm.playClickSound();
                String card = (String) gameState.hukumCards.get(3);
                int position = 3;
                finishTurn(card, position);

            } else if (view == seatActionButton) {

                sm.playClickSound();
                updateLayoutForPhase(1);
                performSeatAction(seatBottom);

            } else if (view == layoutSwitchButton) {

                sm.playClickSound();
                updateLayoutForPhase(2);

            } else if (view == closeMenuButton) {

                sm.playClickSound();

                backMenuFrame.setVisibility(View.GONE);
                backMenuFrame.startAnimation(slideOutAnimation);
                setButtonsEnabled(true);

            }
        }
        else
        {
            if (view == backButton) {

                // The menu opens only while awaitingRound is true. Otherwise the tap is silently
                // ignored.
                if (awaitingRound) {
                    sm.playClickSound();
                    tableLayout.invalidate();

                    backMenuFrame.setVisibility(View.VISIBLE);
                    backMenuFrame.startAnimation(slideInAnimation);
                    setButtonsEnabled(false);
                }

            } else if (view == closeMenuButton) {

                sm.playClickSound();
                backMenuFrame.setVisibility(View.GONE);
                backMenuFrame.startAnimation(slideOutAnimation);
                setButtonsEnabled(true);

            } else if (view == exitIcon || view == exitLabel) {

                sm.playClickSound();
                // A fresh dialog is built on every tap, and exitDialog2 holds only the latest one.
                exitDialog2 = new Dialog(this, R.style.Theme_Transparent);
                exitDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exitDialog2.setContentView(R.layout.native_dialog);
                exitDialog2.setCancelable(true);
                // requireNonNull throws if the dialog has no window, which fails loudly rather
                // than setting animations on null.
                Objects.requireNonNull(exitDialog2.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;

                ConstraintLayout mainFrame = exitDialog2.findViewById(R.id.main_frame_dialog);
                ImageView line = exitDialog2.findViewById(R.id.line);
                TextView title = exitDialog2.findViewById(R.id.txt_title);
                TextView message = exitDialog2.findViewById(R.id.txt_message);
                currentNativeAdView = exitDialog2.findViewById(R.id.my_template);

                TextView btnFree = exitDialog2.findViewById(R.id.btn_free);
                TextView btnBuy = exitDialog2.findViewById(R.id.btn_buy);
                ImageView close = exitDialog2.findViewById(R.id.img_close);

                // Sizes are in raw pixels scaled from screen width, so text keeps its proportion
                // across screen sizes.
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(35f));
                message.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30f));
                btnFree.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(25f));
                btnBuy.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(25f));

                title.setTypeface(FontLoader.robotoFont);
                message.setTypeface(FontLoader.robotoFont);
                btnFree.setTypeface(FontLoader.robotoFont);
                btnBuy.setTypeface(FontLoader.robotoFont);

                title.setText("Exit");
                message.setText("If you leave,you lose your bet amount \n Are you sure?");
                btnFree.setText("Yes");
                btnBuy.setText("No");

                close.setVisibility(View.GONE);

                TemplateView templateView = exitDialog2.findViewById(R.id.my_template);
                // The ad template is hidden by default. It is shown only when ads were not removed
                // by purchase and a native ad is already cached on DashBoard_Screen.
                templateView.setVisibility(View.GONE);
                templateView.setStyles(new TemplateStyles());

                btnBuy.setOnClickListener(new PlayingDialogDismissListener(this));

                // The "Yes" button (btnFree) exits the game, and "No" (btnBuy) only dismisses the
                // dialog. The ids and the labels do not match.
                btnFree.setOnClickListener(new PlayingExitListener(this));

                getResources().getString(R.string.native_advance_id);
                if (!PreferenceManager.isRemoveAdPurchased() && DashBoard_Screen.nativeAd != null) {
                    templateView.setVisibility(View.VISIBLE);
                    templateView.setNativeAd(DashBoard_Screen.nativeAd);
                }
                GameDialogs.showDialogSafely(exitDialog2);

                // The menu is hidden right after the dialog is requested, so closing the dialog
                // returns straight to the table.
                backMenuFrame.setVisibility(View.GONE);
                backMenuFrame.startAnimation(slideOutAnimation);
                setButtonsEnabled(true);

            } else if (view == bottomUserGiftIcon) {
                sm.playClickSound();
                checkUserNameKeys();

            } else if (view != null && (view == tableInfoIcon || view == tableInfoText)) {
                sm.playClickSound();
                exitDialog = new Dialog(this, R.style.Theme_Transparent);
                exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exitDialog.setContentView(R.layout.alert_dialog_small);
                exitDialog.setCancelable(true);
                Objects.requireNonNull(exitDialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;

                SoundManager sound2 = SoundManager.getInstance(getApplicationContext());
                FontLoader fontLoader = new FontLoader(getAssets());

                ConstraintLayout mainFrame = exitDialog.findViewById(R.id.main_parent_frame);
                TextView title = exitDialog.findViewById(R.id.title);
                ImageView line = exitDialog.findViewById(R.id.line);
                TextView message = exitDialog.findViewById(R.id.message);
                TextView message2 = exitDialog.findViewById(R.id.message2);

                Button btn1 = exitDialog.findViewById(R.id.button1);
                Button btn2 = exitDialog.findViewById(R.id.button2);
                Button btn4 = exitDialog.findViewById(R.id.button4);
                ImageView close = exitDialog.findViewById(R.id.close);

                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ad.scaleWidthF(40f));
                btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ad.scaleWidthF(30f));
                btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ad.scaleWidthF(30f));
                btn4.setTextSize(TypedValue.COMPLEX_UNIT_PX, ad.scaleWidthF(30f));

                title.setTypeface(FontLoader.poetsenFont);
                message.setTypeface(FontLoader.poetsenFont);
                message2.setTypeface(FontLoader.poetsenFont);
                btn1.setTypeface(FontLoader.poetsenFont);
                btn2.setTypeface(FontLoader.poetsenFont);
                btn4.setTypeface(FontLoader.poetsenFont);

                title.setText("Table Info");

                // Only the min-bet text is guarded. An exception here leaves the message unset
                // while the rest of the dialog still shows.
                try {
                    message.setText(": " + ad.minBet);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                message2.setText(": " + ad.flag);
                message2.setVisibility(View.VISIBLE);

                btn1.setText("OK");
                btn1.setVisibility(View.GONE);
                btn2.setText("Buy Chips");
                btn4.setText("Free Chips");

                int w = (GameDialogs.screenWidth * 700) / 1280;
                int h = (GameDialogs.screenHeight * 245) / 720;

                btn2.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);

                // The close icon and the dialog's main frame use the same handler, separated by
                // the codes 0 and 1.
                close.setOnClickListener(new ClickHandler(this, sound2, 0));

                mainFrame.setOnClickListener(new ClickHandler(this, sound2, 1));

                GameDialogs.showDialogSafely(exitDialog);

                // Unlike the exit branch, the menu is hidden here without the slide-out animation.
                backMenuFrame.setVisibility(View.GONE);
                setButtonsEnabled(true);


            } else if (view == buttonTopRight) {
                // The state key, not the view name, picks the seat: this top-right button reads
                // the "left_user" entries, buttonRight reads "top_user" and buttonTopLeft reads
                // "right_user". Both the name and the id key must be present, or the tap does
                // nothing.
                if (stateMap.containsKey("left_user_name") && stateMap.containsKey("left_user_id")) {
                    // A present key mapped to null throws here. A "comp" id returns without a
                    // click sound, so computer seats never react.
                    if (Objects.requireNonNull((String) stateMap.get("left_user_id")).equals("comp")) {
                        return;
                    }
                    sm.playClickSound();
                    checkUserNameKeys();
                }

            } else if (view == buttonRight) {
                if (stateMap.containsKey("top_user_name") && stateMap.containsKey("top_user_id")) {
                    if (Objects.requireNonNull((String) stateMap.get("top_user_id")).equals("comp")) {
                        return;
                    }
                    sm.playClickSound();
                    checkUserNameKeys();
                }

            } else if (view == buttonTopLeft) {

                if (stateMap.containsKey("right_user_name") && stateMap.containsKey("right_user_id")) {
                    if (Objects.requireNonNull((String) stateMap.get("right_user_id")).equals("comp")) {
                        return;
                    }
                    sm.playClickSound();
                    checkUserNameKeys();
                }

            } else if (view == avatarTop) {

                if (stateMap.containsKey("top_user_name") && stateMap.containsKey("top_user_id")) {

                    if (Objects.requireNonNull((String) stateMap.get("top_user_id")).equals("comp")) {
                        return;
                    }

                    sm.playClickSound();
                    Intent ac = new Intent(getApplicationContext(), ProfileScreen.class);
                    ac.putExtra("MyProfile", false);
                    // The other user's id comes from the same key that was checked above, so it is
                    // non-null here.
                    ac.putExtra("ID", (String) stateMap.get("top_user_id"));
                    startActivity(ac);
                    overridePendingTransition(R.anim.from_righttoleft, 0);

                }
            } else if (view == avatarRight) {

                if (stateMap.containsKey("left_user_name") && stateMap.containsKey("left_user_id")) {
                    if (Objects.requireNonNull((String) stateMap.get("left_user_id")).equals("comp")) {
                        return;
                    }
                    sm.playClickSound();
                    Intent ac = new Intent(getApplicationContext(), ProfileScreen.class);
                    ac.putExtra("MyProfile", false);
                    ac.putExtra("ID", (String) stateMap.get("left_user_id"));
                    startActivity(ac);
                    overridePendingTransition(R.anim.from_righttoleft, 0);
                }
            } else if (view == avatarLeft) {
                // The left avatar always opens the user's own profile, with no state-map check and
                // no "comp" guard.
                sm.playClickSound();
                Intent ac = new Intent(getApplicationContext(), ProfileScreen.class);
                ac.putExtra("MyProfile", true);
                ac.putExtra("FromWhere", true);
                startActivity(ac);
                overridePendingTransition(R.anim.from_righttoleft, 0);

            } else if (view == avatarBottom) {

                if (stateMap.containsKey("right_user_name") && stateMap.containsKey("right_user_id")) {
                    if (Objects.requireNonNull((String) stateMap.get("right_user_id")).equals("comp")) {
                        return;
                    }
                    sm.playClickSound();
                    Intent ac = new Intent(getApplicationContext(), ProfileScreen.class);
                    ac.putExtra("MyProfile", false);
                    ac.putExtra("ID", (String) stateMap.get("right_user_id"));
                    startActivity(ac);
                    overridePendingTransition(R.anim.from_righttoleft, 0);


                }
            }


        }

    }


    @Override
    public final void onCheckedChanged(CompoundButton button, boolean val) {
        // autoPlayCheck drives the "SOUND" preference and checkAutoPlay drives "VIBRATE". The
        // click sound plays before the new value is stored.
        if (button == autoPlayCheck) {
            sm.playClickSound();
            // commit() writes synchronously, so the isSoundOn() read just after already sees the
            // new value and the icon matches the checkbox.
            PreferenceManager.prefs.edit().putBoolean("SOUND", val).commit();
            if (PreferenceManager.isSoundOn()) {
                soundIcon.setImageResource(R.drawable.icn_sound);
            } else {
                soundIcon.setImageResource(R.drawable.icn_soundoffpng);
            }
        } else if (button == checkAutoPlay) {
            sm.playClickSound();
            PreferenceManager.prefs.edit().putBoolean("VIBRATE", val).commit();
            if (PreferenceManager.isVibrateOn()) {
                vibrateIcon.setImageResource(R.drawable.icnvibrate);
            } else {
                vibrateIcon.setImageResource(R.drawable.icnvibrateoff);
            }
        }
    }
}
