package com.welritia.twentyeightcardgameoffline;

import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;

import app.ui2.GameDialogs;
import app.game.model.GameState;
import tasks.PositionTask;
import app.ui.CheckToggleListener;
import app.ui.PlayingActivityTask;
import app.ui.PlayingBackDialog;
import app.ui.PlayingDismissClickListener;
import app.ui.PlayingVideoAdClickListener;
import ui.ScreenBase;

import utils.CircularImageView;
import utils.CircularProgress;

/**
 * Game screen for one offline round. Its seat, bid and card counters live in fields and in
 * gameState, and resetGame returns them all to their starting values.
 */
public class PlayingActivity extends ScreenBase implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public static Handler updateHandler;
    public ImageView iconImage;
    public ImageView bottomPlayerIcon;
    public ImageView avatarImage;
    public ImageView cardAnimImageRight;
    public ImageView bottomCardHide;
    public TextView tv_player_name_1;
    public TextView tv_player_name_2;
    public TextView tv_player_name_3;
    public TextView tv_player_name_4;
    public TextView bidText;
    public TextView count_me;
    public TextView tv_bid_by_who;
    public View hukam_ll;
    public TextView hukam_value;
    public PlayingBackDialog dialog;
    public View overlayView;
    public TextView message_boot;
    public TextView tv_team_a;
    public CircularImageView ivTrumpIcon;
    public TextView tv_team_b;
    public TextView bidStatusA;
    public ConstraintLayout board;
    public TextView bidStatusB;
    public ImageView buttonTop;
    public int bidderSeat;
    public TextView bidStatusC;
    public View dealerMarker;
    public int nextSeat;
    public TextView bidStatusD;
    public int bidIndex;
    public LinearLayout mainLayout;
    public Timer countdownTimer;
    public TextView tv_bid_status_3;
    public TextView tv_bid_value_top;
    public TextView tv_bid_value_S;
    public TextView btn_bid_value;
    public TextView tv_bid_value_E;
    public CircularProgress progressFirst;
    public CircularProgress progressSecond;
    public int currentIndex;
    public CircularProgress progressThird;
    public final ImageView[] cardViews = new ImageView[8];
    public int[] cardOrder = new int[8];
    public final FrameLayout[] gameContainers = new FrameLayout[4];
    public boolean canPlayCard = false;
    public boolean isGameActive = true;
    public final int baseCount;
    public final long baseDuration;
    public String message;
    public final int dimColor;
    public final int highlightColor;
    public boolean is_start_game_enable;
    public final GameDialogs gameDialogs;
    public final String[] cardResIds;
    public final int[] cardBackRes;
    public final int[] cardImageIds;
    public final GameState gameState;
    public final Random random;
    public int bidAmount;
    public int bidSouth;
    public int bidWest;
    public int bidNorth;
    public int bidEast;
    public int cardCountSouth;
    public int cardCountWest;
    public int cardCountEast;
    public int seat1Bids;
    public int passCount;
    public int bidTurn;
    public int currentBid;
    public boolean isPartnerBid;
    public int iCardCount;
    public boolean isRoundOver;
    public final int playerCount;
    public final HashMap allCardStateMap;

    /**
     * Puts the round back to its empty starting state. The timer is cancelled first so that no
     * pending tick can act on state that is being cleared. Afterwards isRoundOver is true and
     * isGameActive is false.
     */
    public final void resetGame() {

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        allCardStateMap.clear();
        canPlayCard = false;
        is_start_game_enable = false;
        isGameActive = false;
        iCardCount = 0;
        gameState.turnCount = 0;
        currentBid = 0;
        bidTurn = 0;
        isPartnerBid = false;
        isRoundOver = true;
        bidAmount = 0;
        bidSouth = 0;
        bidWest = 0;
        bidNorth = 0;
        bidEast = 0;
        cardCountSouth = 0;
        cardCountWest = 0;
        cardCountEast = 0;
        seat1Bids = 0;
        passCount = 0;
        gameState.trickCards.clear();
        gameState.wonCards.clear();
        gameState.playedCards.clear();
        gameState.southCards.clear();
        gameState.westCards.clear();
        gameState.northCards.clear();
        gameState.eastCards.clear();
        gameState.allCards.clear();

        bidStatusA.setVisibility(View.GONE);
        bidStatusB.setVisibility(View.GONE);
        bidStatusC.setVisibility(View.GONE);
        bidStatusD.setVisibility(View.GONE);
        buttonTop.setVisibility(View.GONE);
        dealerMarker.setVisibility(View.INVISIBLE);

        // An attached animation can keep a view drawing after it is set to GONE, so each animation
        // is cleared before its view is hidden.
        if (bottomCardHide.getAnimation() != null)
        {
            bottomCardHide.clearAnimation();
        }

        if (avatarImage.getAnimation() != null)
        {
            avatarImage.clearAnimation();
        }

        if (bottomPlayerIcon.getAnimation() != null)
        {
            bottomPlayerIcon.clearAnimation();
        }

        if (cardAnimImageRight.getAnimation() != null)
        {
            cardAnimImageRight.clearAnimation();
        }

        bottomCardHide.setVisibility(View.GONE);
        avatarImage.setVisibility(View.GONE);
        bottomPlayerIcon.setVisibility(View.GONE);
        cardAnimImageRight.setVisibility(View.GONE);

        // "N" marks that no suit is chosen yet. updateCardImages skips its lead and trump passes
        // while the value is "N".
        gameState.hukamSuit = "N";
        message = "";
        gameState.leadSuit = "N";
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }


        tv_player_name_1.setText("");
        tv_player_name_2.setText("");
        tv_player_name_3.setText("");
        tv_player_name_4.setText("");

        tv_team_a.setText("Team A: " + "0" + " ");
        tv_team_b.setText("Team B: " + "0" + " ");


        tv_bid_value_S.setText("" + "0");
        btn_bid_value.setText("" + "0");
        tv_bid_value_E.setText("" + "0");
        tv_bid_value_top.setText("" + "0");

// Bid value layout

        tv_bid_value_S.setVisibility(View.GONE);
        btn_bid_value.setVisibility(View.GONE);
        tv_bid_value_E.setVisibility(View.GONE);
        tv_bid_value_top.setVisibility(View.GONE);

        // The size is given in pixels because the scaled value is already in pixels.
        bidText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(40));
        bidText.setText("Bid");

        bidText.setTextColor(getResources().getColor(R.color.black_back));
        bidText.setVisibility(View.INVISIBLE);


        count_me.setVisibility(View.GONE);

        tv_bid_by_who.setVisibility(View.GONE);

        hukam_ll.setVisibility(View.GONE);
        hukam_value.setVisibility(View.GONE);
        message_boot.setVisibility(View.GONE);

        tv_player_name_2.setVisibility(View.INVISIBLE);
        tv_player_name_3.setVisibility(View.INVISIBLE);
        tv_player_name_4.setVisibility(View.INVISIBLE);
        tv_player_name_1.setVisibility(View.INVISIBLE);


        updateBidButtons(0);

        for (int i = 0; i < gameState.playedCards.size(); i++) {
            String code = gameState.playedCards.get(i);

        }


    }

    /**
     * Removes the played card from playedCards, then queues three steps at 1.5 s, 2.5 s and 4 s.
     * The gaps keep each step from starting before the previous one has had its time.
     */
    public final void finishTurn(String card, int pos) {
        gameState.lastCard = card;
        gameState.playedCards.remove(card);

        // The handler is static and shared by all instances. It is created on first use, so it
        // binds to the looper of the thread that first calls this method.
        if (updateHandler == null)
            updateHandler = new Handler();
        updateHandler.postDelayed(new PositionTask(this, pos, 2), 1500);

        if (updateHandler == null)
            updateHandler = new Handler();
        updateHandler.postDelayed(new PlayingActivityTask(this, 11), 2500);

        if (updateHandler == null)
            updateHandler = new Handler();
        updateHandler.postDelayed(new PlayingActivityTask(this, 12), 4000);


    }

    /**
     * Picks a random seat that is neither nextSeat nor bidderSeat. If every seat below playerCount
     * is one of those two, the loop never ends. For example, with playerCount 2 and the two seats
     * different, no seat qualifies.
     */
    public final void showRandomTrump() {

        do {
            bidIndex = random.nextInt(playerCount);
        } while (nextSeat == bidIndex || bidIndex == bidderSeat);
        // If the chosen index is outside playerNames or avatarIds, the exception is only printed
        // and the views keep their old content.
        try {
            tv_bid_status_3.setText("" + GameDialogs.playerNames[bidIndex]);
            ivTrumpIcon.setImageResource(GameDialogs.avatarIds[bidIndex]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps a suit code to its slot: K to 0, L to 1, F to 2, S to 3. Any other code leaves s
     * unchanged. s needs at least 4 entries.
     */
    public final void markSuit(boolean[] s, String suit) {
        switch (suit) {
            case "L":
                s[1] = true;
                break;
            case "S":
                s[3] = true;
                break;
            case "F":
                s[2] = true;
                break;
            case "K":
                s[0] = true;
                break;
        }
        for (int i = 0; i < gameState.hukamFlags.length; i++) {
            boolean h = gameState.hukamFlags[i];
            boolean l = gameState.leadFlags[i];
            boolean t = gameState.trumpFlags[i];
            boolean sd = gameState.sideFlags[i];
        }
    }

    /**
     * Played card i is drawn in cardViews[i], so at most 8 played cards can be shown.
     */
    public final void updateCardImages() {
        try {
            for (int i = 0; i < gameState.playedCards.size(); i++) {
                for (int j = 0; j < cardResIds.length; j++) {
                    // Matching uses contains, so when several codes match one card, the last
                    // matching j sets the image.
                    if (gameState.playedCards.get(i).contains(cardResIds[j])) {
                        cardViews[i].setImageResource(cardImageIds[j]);
                    }
                }
            }

            // This pass must run after the face pass. Cards of the lead suit then end with the
            // image from cardBackRes in place of their face.
            if (!gameState.leadSuit.equals("N")) {
                for (int i = 0; i < gameState.playedCards.size(); i++) {
                    for (int j = 0; j < cardResIds.length; j++) {
                        if (gameState.playedCards.get(i).contains(gameState.leadSuit) && gameState.playedCards.get(i).contains(cardResIds[j])) {
                            int resId = cardBackRes[j];
                            cardViews[i].setImageResource(resId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tint the cards once the trump suit is chosen
        if (!gameState.hukamSuit.equals("N")) {
            for (int i = 0; i < gameState.playedCards.size(); i++) {
                if (gameState.playedCards.get(i).contains(gameState.hukamSuit)) {
                    cardViews[i].setColorFilter(highlightColor);
                } else {
                    if (isCurrentInPlayedList()) {
                        cardViews[i].setColorFilter(dimColor);
                    } else {
                        cardViews[i].setColorFilter(highlightColor);
                    }
                }
            }
        }
    }


    public final void showRedistributionDialog() {
        // Any earlier dialog is dismissed first so two copies never stack.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new PlayingBackDialog(this);
        dialog.setContentView(R.layout.card_redistribution_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorBalckTrans);
        dialog.setCancelable(true);

        ImageView btn_watch_ad = dialog.findViewById(R.id.watch_video);
        ImageView btnClose = dialog.findViewById(R.id.btn_close);
        ImageView imgSelectRendistribution = dialog.findViewById(R.id.imgSelectRedistribution);


        imgSelectRendistribution.setOnClickListener(new CheckToggleListener(this, imgSelectRendistribution));

        btn_watch_ad.setOnClickListener(new PlayingVideoAdClickListener(this));

        btnClose.setOnClickListener(new PlayingDismissClickListener(this));

        // Showing a window for a finishing or destroyed activity fails, so the dialog is only
        // shown while the activity is alive.
        if (!this.isDestroyed() && !this.isFinishing()) {
            if (dialog != null && !dialog.isShowing()) {
                // The dialog is kept unfocusable while it is shown, and it takes the activity's
                // system UI flags before it gains focus. This stops the system bars from
                // reappearing when it opens.
                Objects.requireNonNull(dialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                dialog.getWindow().getDecorView().setSystemUiVisibility(this.getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }


    }

    /**
     * invalidate only redraws the board. It does not measure or lay out the board again.
     */
    public final void refreshLayout() {
        ConstraintLayout layout = board;
        layout.invalidate();
    }


}
