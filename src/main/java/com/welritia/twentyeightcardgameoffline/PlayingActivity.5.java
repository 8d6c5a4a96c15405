package com.welritia.twentyeightcardgameoffline;

import app.game.model.GameState;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.ui.BaseActivity;
import app.ui.PlayingActivityTask;
import app.ui.ActionCountdownTimer;
import app.ui.PlayingDelayedTask;
import app.ui.PlayingMoveTask;
import app.ui.PlayerMessageUpdater;
import app.ui.PlayingAnimationListener2;
import app.ui.TranslateAnimationListener;
import app.ui.PlayingAnimationListener3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import org.json.JSONObject;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;

import utils.CircularImageView;
import utils.CircularProgress;
import utils.PreferenceManager;

/**
 * Game screen for four seats: bidding, dealing animations, timers and trick resolution. The bottom
 * and top seats are partners.
 */
public class PlayingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public static Handler uiHandler;
    public final String logTag = getClass().getSimpleName();
    public final int[] cardIds = {7, 8, 12, 13, 9, 10, 14, 11};
    public final long animDuration;
    public final ImageView[] playedCardViews;
    public final TextView[] playerNameViews2;
    public final long[] timerDurationsMs;
    public final long[] delayOptionsMs;
    public final String[] bidResults;
    public final GameDialogs gameConfig;
    public final GameState gameState;
    public final String gameMode;
    public final int playerCount3;
    public final int seatBottom;
    public final int handTypeCode;
    public final int seatTop;
    public int bidderSeat;
    public boolean hasShownIntro = true;
    public boolean isTimerPaused;
    public SoundManager soundManager;
    public boolean awaitingInput;
    public ImageView backButton;
    public LinearLayout bidLayout;
    public ConstraintLayout tableLayout;
    public ConstraintLayout actionPanel;
    public ConstraintLayout backMenuFrame;
    public TextView topPlayerName;
    public CircularProgress bottomTimer;
    public LinearLayout bottomBar;
    public View boardView;
    public FrameLayout timerFrame;
    public TextView leftPlayerName;
    public View bottomCardSlot;
    public View handViewA;
    public TextView rightPlayerName;
    public View handViewC;
    public CircularImageView avatarTop;
    public TextView countSouth;
    public int cardsPlayedCount;
    public CircularImageView avatarRight;
    public CircularImageView avatarBottom;
    public boolean canPlayCard = false;
    public Animation slideOutAnimation;
    public ImageView cardAnimImageRight;
    public FrameLayout cardContainer;
    public int cardsDealtCount;
    public TextView bottomUserName;
    public TextView bidAnimation;
    public TextView bidStatusA;
    public ImageView buttonTopRight;
    public ImageView dealerBadgeImage;
    public ImageView deckImage;
    public ImageView cardBack;
    public TextView countdownText;
    public int bidAmount;
    public ImageView bidIcon;
    public ImageView hukumCard1;
    public ImageView hukumCard2;
    public ImageView hukumCard3;
    public int trickCount;
    public CountDownTimer countDownTimer;
    public boolean isPartnerBid;

    public final String[] cardCodes;
    public final int[] cardDrawables;
    public int remainingPoints;

    /**
     * Seat numbers above 4 wrap by one subtraction, so 6 becomes 2 and 9 becomes 5. Both
     * seatBottom and 5 are handled as the local player's turn.
     */
    public final void showBidSelection(int seatPos) {
        int mappedSeat = seatPos;
        if (mappedSeat > 4) {
            mappedSeat -= 4;
        }

        setSeatSelected(mappedSeat);
        Log.e(this.logTag, "bidSelection: open ");

        if (mappedSeat == seatBottom || mappedSeat == 5) {
            updateBidButtons(bidAmount);
            Vibrator vibrator;
            KeyguardManager keyguardManager;
            if (PreferenceManager.isVibrateOn()) {
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500L);
            }
            // The notification goes out when the app is in the background, or in the foreground
            // behind a locked keyguard.
            if (isAppInForeground()) {
                keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                Objects.requireNonNull(keyguardManager);
                if (keyguardManager.isKeyguardLocked())
                    showPushNotification();
            } else {
                showPushNotification();
            }

            actionPanel.setVisibility(View.VISIBLE);
            actionPanel.bringToFront();
            bidLayout.setVisibility(View.VISIBLE);
            // The back button stays disabled while the local bid is awaited, and an open back menu
            // is closed so it cannot cover the bid panel.
            awaitingInput = true;
            backButton.setEnabled(false);
            backButton.setBackgroundResource(R.drawable.playingback_btn2);

            if (backMenuFrame.getVisibility() == View.VISIBLE) {
                backMenuFrame.setVisibility(View.GONE);
                backMenuFrame.startAnimation(this.slideOutAnimation);
                setButtonsEnabled(true);
            }
        } else {
            if (mappedSeat == handTypeCode) {
                int[] originLoc = new int[2];
                int[] targetLoc = new int[2];
                leftPlayerName.getLocationOnScreen(originLoc);
                avatarRight.getLocationOnScreen(targetLoc);
                bidResults[1] = evaluateBid(handTypeCode, gameState.leftHand);
                if (uiHandler == null)
                    uiHandler = new Handler();
                uiHandler.postDelayed(new PlayingMoveTask(this, targetLoc, originLoc, 0), 1500L);

            } else if (mappedSeat == seatTop) {
                int[] originLoc = new int[2];
                int[] targetLoc = new int[2];
                topPlayerName.getLocationOnScreen(originLoc);
                avatarTop.getLocationOnScreen(targetLoc);
                bidResults[2] = evaluateBid(seatTop, gameState.topHand);
                if (uiHandler == null)
                    uiHandler = new Handler();
                uiHandler.postDelayed(new PlayingMoveTask(this, targetLoc, originLoc, 1), 1500L);

            } else if (mappedSeat == playerCount3) {
                int[] originLoc = new int[2];
                int[] targetLoc = new int[2];
                rightPlayerName.getLocationOnScreen(originLoc);
                avatarBottom.getLocationOnScreen(targetLoc);
                bidResults[3] = evaluateBid(playerCount3, gameState.rightHand);
                if (uiHandler == null)
                    uiHandler = new Handler();
                uiHandler.postDelayed(new PlayingMoveTask(this, targetLoc, originLoc, 2), 1500L);

            }
            if (uiHandler == null)
                uiHandler = new Handler();
            uiHandler.postDelayed(new PlayingDelayedTask(this, mappedSeat, 3), 2500L);
        }
    }

    /**
     * An empty hand counts as all the same suit, because 0 matches equal a size of 0.
     */
    public final boolean isAllSameHukam(String hukam) {
        boolean allMatch = false;
        int matchCount = 0;
        for (int i = 0; i < gameState.handCards.size(); i++) {
            if (getCardSuit(gameState.handCards.get(i)).equals(hukam)) {
                matchCount++;
            }
        }
        if (matchCount == gameState.handCards.size()) {
            allMatch = true;
        }
        return allMatch;
    }

    /**
     * Remaining points come from a 28-point total, so a bid of 16 leaves 12.
     */
    public final void showRoundResult2() {
        this.cardsPlayedCount = bidAmount;
        remainingPoints = 28 - cardsPlayedCount;
        // The bottom and top seats play as partners
        this.isPartnerBid = bidderSeat == seatBottom || bidderSeat == seatTop;
        uiHandler.postDelayed(new PlayingActivityTask(this, 22), 1500L);

        // When the bottom seat bid, the first four hand cards are read, so the hand must hold at
        // least four. A card whose code is missing from cardCodes leaves its image unchanged.
        if (bidderSeat == seatBottom) {
            if (Arrays.asList(cardCodes).contains(gameState.handCards.get(0))) {
                int cardIndex = Arrays.asList(cardCodes).indexOf(gameState.handCards.get(0));
                hukumCard1.setBackgroundResource(cardDrawables[cardIndex]);
            }

            if (Arrays.asList(cardCodes).contains(gameState.handCards.get(1))) {
                int cardIndex = Arrays.asList(cardCodes).indexOf(gameState.handCards.get(1));
                hukumCard2.setBackgroundResource(cardDrawables[cardIndex]);
            }

            if (Arrays.asList(cardCodes).contains(gameState.handCards.get(2))) {
                int cardIndex = Arrays.asList(cardCodes).indexOf(gameState.handCards.get(2));
                hukumCard3.setBackgroundResource(cardDrawables[cardIndex]);
            }

            if (Arrays.asList(cardCodes).contains(gameState.handCards.get(3))) {
                int cardIndex = Arrays.asList(cardCodes).indexOf(gameState.handCards.get(3));
                dealerBadgeImage.setBackgroundResource(cardDrawables[cardIndex]);
            }

            if (uiHandler == null)
                uiHandler = new Handler();
            uiHandler.postDelayed(new PlayingActivityTask(this, 29), 2500L);
        } else {
            if (uiHandler == null)
                uiHandler = new Handler();
            uiHandler.postDelayed(new PlayingActivityTask(this, 23), 3000L);
            uiHandler.postDelayed(new PlayingActivityTask(this, 24), 4000L);

            if (uiHandler == null)
                uiHandler = new Handler();
            uiHandler.postDelayed(new PlayingActivityTask(this, 25), 6000L);
        }
    }

    /**
     * The text slides for 400 ms, and the player message update is posted at the same 400 ms so it
     * lands as the slide ends.
     */
    public final void animateBidText(int startX, int startY, int endX, int endY, int playerIndex, String bidText) {
        Log.e(this.logTag, "BidTransleteAnimation: ");
        this.bidAnimation.setVisibility(View.VISIBLE);
        this.bidAnimation.setText("" + bidText);
        if (bidText.equals("Pass")) {
            this.bidAnimation.setText("Pass");
        } else {
            this.bidAnimation.setText(bidText);
        }

        Animation anim = new TranslateAnimation(startX, endX, startY, endY);
        anim.setDuration(400L);
        this.bidAnimation.startAnimation(anim);
        anim.setAnimationListener(new PlayingAnimationListener3(this, 0));

        if (uiHandler == null)
            uiHandler = new Handler();
        uiHandler.postDelayed(new PlayerMessageUpdater(playerIndex, this, bidText), 400L);
    }

    /**
     * Despite the name, this scans the current trick. It returns the largest number after the
     * first dash among cards containing the trump suit, or 0 when trump is "N" or no such card is
     * on the table.
     */
    public final int getHighestBid() {
        int maxBid = 0;
        for (int i = 0; i < gameState.trickCards.size(); i++) {
            if (!gameState.trumpSuit.equals("N")) {
                if (gameState.trickCards.get(i).contains(gameState.trumpSuit) && Integer.parseInt(gameState.trickCards.get(i).split("-")[1]) >= maxBid) {
                    maxBid = Integer.parseInt(gameState.trickCards.get(i).split("-")[1]);
                }
            }
        }
        return maxBid;
    }

    /**
     * The timer is only cancelled while gameConfig.soundOn is true; otherwise it keeps running.
     * startTimer sets that flag back to true.
     */
    public final void cancelTimer() {
        if (this.countDownTimer != null) {
            if (this.gameConfig.soundOn) {
                this.countDownTimer.cancel();
                this.countDownTimer = null;
            }
        }
    }

    /**
     * The bonus collect count indexes delayOptionsMs, playerNameViews2 and playedCardViews, so it
     * must stay below each array's length.
     */
    public final void startTimer(long timerDuration) {
        long bonusDelay = delayOptionsMs[PreferenceManager.getPlayingBonusCollectCount()];
        this.gameConfig.soundOn = true;
        this.isTimerPaused = false;
        // A leftover animation on the timer frame is cleared before its background is reset for
        // the new countdown.
        if (timerFrame.getAnimation() != null) {
            timerFrame.clearAnimation();
        }
        this.timerFrame.setBackgroundResource(R.drawable.bgtimer);
        this.countDownTimer = new ActionCountdownTimer(this, timerDuration, 1).start();
        for (int i = 0; i < PreferenceManager.getPlayingBonusCollectCount(); i++) {
            this.playerNameViews2[i].setText("Collected");
            this.playedCardViews[i].setBackgroundResource(R.drawable.bgtimernew_glow);
            String logMsg = "SetNewTimerScreenId: collected " + i;
            Log.e(this.logTag, logMsg);
        }
    }

    /**
     * isOnline 0 deals the first 4 cards; any other value deals 8, and a bottom-seat bidder then
     * has removeIndex taken out. Exceptions are only printed, so a short dealt list leaves a
     * partial hand instead of failing.
     */
    public final void distributeCards(int checkValue, int isOnline) {
        gameState.handCards.clear();

        if (isOnline == 0) {
            for (int j = 0; j < 4; j++) {
                try {
                    gameState.handCards.add(gameState.dealtCards.get(j));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                for (int j = 0; j < 8; j++) {
                    gameState.handCards.add(gameState.dealtCards.get(j));
                }
                if (bidderSeat == seatBottom) {
                    gameState.handCards.remove(gameState.removeIndex);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // Example: left 100, bottom 1800 and screen height 2000 give (1800 + 100 - 1000) / 2 =
        // 450, before 30sdp is added.
        float bottomX = bottomCardSlot.getLeft();
        float targetY = (bottomCardSlot.getBottom() + bottomX - (GameDialogs.screenHeight / 2.0f)) / 2.0f;
        targetY += getResources().getDimension(R.dimen._30sdp);
        String logMsg = "CardDistribute: bottom x " + bottomX + " / y " + targetY;
        String logTag = this.logTag;
        Log.e(logTag, logMsg);
        TranslateAnimation animBottom = new TranslateAnimation(0.0f, 0.0f, 0.0f, targetY);
        animBottom.setDuration(100L);
        // fillAfter is false so the deck springs back after each throw, ready for the next seat.
        animBottom.setFillAfter(false);

        float tempLeftX = -handViewA.getLeft();
        float targetY2 = handViewA.getBottom();
        targetY2 += getResources().getDimension(R.dimen._35sdp);
        String msgTop = "CardDistribute: top x " + tempLeftX + " / y " + targetY2;
        Log.e(logTag, msgTop);
        TranslateAnimation animTopRev = new TranslateAnimation(0.0f, 0.0f, 0.0f, -targetY2);
        animTopRev.setDuration(100L);
        animTopRev.setFillAfter(false);


        AnimationSet animLeft;
        animLeft = new AnimationSet(true);
        // Pivot type 1 is relative to the view itself and 0.5 is its centre, so the card turns in
        // place. The rotation starts 30 ms in and runs 70 ms, ending with the 100 ms slide.
        Animation rotateLeft = new RotateAnimation(0.0f, -90.0f, 1, 0.5f, 1, 0.5f);
        rotateLeft.setStartOffset(30L);
        rotateLeft.setDuration(70L);
        animLeft.addAnimation(rotateLeft);

        float leftX = boardView.getLeft();
        float leftMoveY = boardView.getBottom();
        leftMoveY += getResources().getDimension(R.dimen._35sdp);
        String msgLeft = "CardDistribute: left x " + leftX + " / y " + leftMoveY;
        Log.e(logTag, msgLeft);
        Animation translateLeft = new TranslateAnimation(0.0f, -leftMoveY, 0.0f, 0.0f);
        translateLeft.setDuration(100L);
        animLeft.addAnimation(translateLeft);
        animLeft.setFillAfter(false);

        AnimationSet animRight;
        animRight = new AnimationSet(true);
        Animation rotateRight = new RotateAnimation(0.0f, 90.0f, 1, 0.5f, 1, 0.5f);
        rotateRight.setStartOffset(30L);
        rotateRight.setDuration(70L);
        animRight.addAnimation(rotateRight);

        float rightY = handViewC.getTop();
        float rightX = (handViewC.getRight() - (GameDialogs.screenWidth / 2.0f)) / 2.0f;
        rightX += getResources().getDimension(R.dimen._42sdp);
        Log.e(logTag, "CardDistribute: right x " + rightX + " / y " + rightY);
        Animation translateRight = new TranslateAnimation(0.0f, rightX, 0.0f, 0.0f);
        translateRight.setDuration(100L);
        animRight.addAnimation(translateRight);
        animRight.setFillAfter(false);

        this.tableLayout.invalidate();
        this.refreshLayout();

        if (deckImage.getAnimation() != null) {
            deckImage.clearAnimation();
        }

        deckImage.setVisibility(View.VISIBLE);
        cardBack.setVisibility(View.VISIBLE);
        countdownText.setText("Dealing cards");
        countdownText.setVisibility(View.VISIBLE);
        deckImage.setVisibility(View.VISIBLE);

        // checkValue picks the seat whose throw starts the deal. A value matching no seat starts
        // no animation, so the chain below never runs.
        if (checkValue == seatBottom) {
            SoundManager.playDealSound();
            deckImage.startAnimation(animBottom);
        } else if (checkValue == handTypeCode) {
            SoundManager.playDealSound();
            deckImage.startAnimation(animLeft);
        } else if (checkValue == seatTop) {
            SoundManager.playDealSound();
            deckImage.startAnimation(animTopRev);
        } else if (checkValue == playerCount3) {
            SoundManager.playDealSound();
            deckImage.startAnimation(animRight);
        }

        // Each seat's animation starts the next one, going round the table
        animBottom.setAnimationListener(new PlayingAnimationListener2(0, animLeft, this));
        animLeft.setAnimationListener(new TranslateAnimationListener(this, animTopRev, 0));
        animTopRev.setAnimationListener(new PlayingAnimationListener2(1, animRight, this));
        animRight.setAnimationListener(new TranslateAnimationListener(this, animBottom, 1));
    }

    public final void invalidateTable() {
        int seat = this.trickCount;
        if (seat != seatBottom && seat != handTypeCode && seat != seatTop) {
            int lastSeat = this.playerCount3;
        }

        this.cardContainer.invalidate();
    }

    /**
     * Decides which seat won the trick. At least one trick card must contain the given suit, or
     * reading the first matching card throws. If leadSeat matches no seat, or no card from the
     * first four equals the chosen one, the result stays 1.
     */
    public final int getWinnerSeat(String trumpSuit) {
        int resultSeat = 1;
        String strongestCard = "N";

        ArrayList<String> cardsToCompare = new ArrayList<>();

        // Collect the trick's cards of the given suit
        for (int i = 0; i < gameState.trickCards.size(); i++) {
            if (gameState.trickCards.get(i).contains(trumpSuit)) {
                cardsToCompare.add(gameState.trickCards.get(i));
            }
        }

        int maxRank = getCardRank(cardsToCompare.get(0));

        // Check special cards first (JACK, 9, ACE, 10)
        if (hasCardWithRank(11, cardsToCompare)) {  // JACK
            strongestCard = findCardWithRank(11, cardsToCompare);
        } else if (hasCardWithRank(9, cardsToCompare)) {  // 9
            strongestCard = findCardWithRank(9, cardsToCompare);
        } else if (hasCardWithRank(14, cardsToCompare)) {  // Ace
            strongestCard = findCardWithRank(14, cardsToCompare);
        } else if (hasCardWithRank(10, cardsToCompare)) {  // 10
            strongestCard = findCardWithRank(10, cardsToCompare);
        } else {
            // Check for highest rank in remaining cards
            for (int r = 0; r < cardsToCompare.size(); r++) {
                if (getCardRank(cardsToCompare.get(r)) >= maxRank) {
                    maxRank = getCardRank(cardsToCompare.get(r));
                    strongestCard = cardsToCompare.get(r);
                }
            }
        }

        // Determine which seat won based on lead seat and winning card position
        if (gameState.leadSeat == this.seatBottom) {
            if (gameState.trickCards.get(3).equals(strongestCard)) {
                resultSeat = this.playerCount3;
            } else if (gameState.trickCards.get(2).equals(strongestCard)) {
                resultSeat = this.seatTop;
            } else if (gameState.trickCards.get(1).equals(strongestCard)) {
                resultSeat = this.handTypeCode;
            } else if (gameState.trickCards.get(0).equals(strongestCard)) {
                resultSeat = this.seatBottom;
            }
        } else if (gameState.leadSeat == this.handTypeCode) {
            if (gameState.trickCards.get(3).equals(strongestCard)) {
                resultSeat = this.seatBottom;
            } else if (gameState.trickCards.get(2).equals(strongestCard)) {
                resultSeat = this.playerCount3;
            } else if (gameState.trickCards.get(1).equals(strongestCard)) {
                resultSeat = this.seatTop;
            } else if (gameState.trickCards.get(0).equals(strongestCard)) {
                resultSeat = this.handTypeCode;
            }
        } else if (gameState.leadSeat == this.seatTop) {
            if (gameState.trickCards.get(3).equals(strongestCard)) {
                resultSeat = this.handTypeCode;
            } else if (gameState.trickCards.get(2).equals(strongestCard)) {
                resultSeat = this.seatBottom;
            } else if (gameState.trickCards.get(1).equals(strongestCard)) {
                resultSeat = this.playerCount3;
            } else if (gameState.trickCards.get(0).equals(strongestCard)) {
                resultSeat = this.seatTop;
            }
        } else if (gameState.leadSeat == this.playerCount3) {
            if (gameState.trickCards.get(3).equals(strongestCard)) {
                resultSeat = this.seatTop;
            } else if (gameState.trickCards.get(2).equals(strongestCard)) {
                resultSeat = this.handTypeCode;
            } else if (gameState.trickCards.get(1).equals(strongestCard)) {
                resultSeat = this.seatBottom;
            } else if (gameState.trickCards.get(0).equals(strongestCard)) {
                resultSeat = this.playerCount3;
            }
        }

        return resultSeat;
    }


    /**
     * selectedCard stays empty when handIndex is beyond the hand or the card contains no known
     * code.
     */
    public final void sendCardToServer(int handIndex) {
        this.hasShownIntro = true;
        this.canPlayCard = false;
        int seatBottom = this.seatBottom;
        String selectedCard = "";
        for (int i = 0; i < cardCodes.length; i++) {
            if (handIndex < gameState.handCards.size() && gameState.handCards.get(handIndex).contains(cardCodes[i])) {
                selectedCard = gameState.handCards.get(handIndex);
            }
        }
        GameState.isSending = false;
        try {
            JSONObject dataPayload = new JSONObject();
            dataPayload.put("seat", seatBottom);
            dataPayload.put("card", selectedCard);
            // A suit is declared only in mode "K", while trump is still "N" and isSeatAvailable
            // returns 1. Every other case sends "hs" 0 and "hukam" "N".
            if (gameMode.equals("K") && gameState.trumpSuit.equals("N")) {
                int seat = this.seatBottom;
                dataPayload.put("hs", isSeatAvailable(seat));

                if (isSeatAvailable(seat) == 1) {
                    String hukam = getCardSuit(selectedCard);
                    dataPayload.put("hukam", hukam);
                } else {
                    dataPayload.put("hukam", "N");
                }
            } else {
                dataPayload.put("hs", 0);
                dataPayload.put("hukam", "N");
            }
            // An empty trick means this card leads, so "cs" is "N" rather than the stored card
            // state.
            if (gameState.trickCards.size() == 0) {
                dataPayload.put("cs", "N");
            } else {
                dataPayload.put("cs", gameState.cardState);
            }
            JSONObject dataSetPayload = new JSONObject();
            dataSetPayload.put("data", dataPayload);
            dataSetPayload.put("en", "TOC");
            dataSetPayload.toString();
            // The payload goes straight to the local onCardReceived handler, not over a
            // connection.
            onCardReceived(dataSetPayload.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SoundManager.playCardSound();
    }


    /**
     * Adds each ancestor's left offset up to the child of the root view; scroll and translation
     * are ignored. A view at left 20 inside a parent at left 100 gives 120.
     */
    public final int getAbsoluteLeft(View disView) {
        if (disView.getParent() == disView.getRootView())
            return disView.getLeft();
        else
            return disView.getLeft() + getAbsoluteLeft((View) disView.getParent());
    }
}
