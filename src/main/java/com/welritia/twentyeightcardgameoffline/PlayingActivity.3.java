package com.welritia.twentyeightcardgameoffline;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;

import app.game.model.GameState;

import app.ui.BaseActivity;
import app.ui.CardAnimationListener;
import app.ui.PlayingActivityTask;
import app.ui.PlayingAnimationListener3;
import app.ui.PlayingDelayedTask;
import app.ui.PlayingHideTask;

import utils.CircularImageView;
import utils.CircularProgress;

/**
 * Draws the table and animates bids, trump choice and card plays for four seats. In every method
 * here, seatBottom maps to the bottom views, handTypeCode to the left, seatTop to the top and
 * playerCount3 to the right.
 */
public class PlayingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public static Handler uiHandler;
    public CircularProgress leftTimer;
    public ImageView bottomCardImage;
    public ImageView topTurnIndicator;
    public ImageView leftPlayedCard;
    public ImageView rightTurnIndicator;
    public ImageView bottomCard;
    public ImageView bottomTurnIndicator;
    public ImageView leftTurnIndicator;
    public TextView bottomSeatLabel;
    public ImageView bidIcon;
    public ImageView topTurnHighlight;
    public TextView chatBoxLeft;
    public ImageView rightFlyingCard;
    public ImageView rightTurnHighlight;
    public TextView chatBoxRight;
    public ImageView trumpCard;
    public ImageView bottomTurnHighlight;
    public TextView chatBoxTop;
    public ImageView leftTurnHighlight;
    public ImageView leftTrumpSlot;
    public ImageView topTrumpSlot;
    public ImageView rightTrumpSlot;
    public ImageView bottomTrumpSlot;
    public TextView bottomPlayerName;
    public TextView leftPlayerName;
    public TextView topPlayerName;
    public TextView rightPlayerName;
    public SoundManager soundManager;
    public ConstraintLayout actionPanel;
    public View handViewA;
    public Animation fadeAnimation;
    public View handViewB;
    public View handViewC;
    public CircularImageView avatarLeft;
    public TextView messageText;
    public ImageView backButton;
    public ConstraintLayout tableLayout;
    public LinearLayout bidLayout;
    public LinearLayout bidPanelRight;
    public LinearLayout bidPanelBottom;
    public TextView teamAScoreText;
    public TextView teamBScoreText;
    public FrameLayout cardContainer;
    public TextView targetScoreText;
    public CircularProgress topTimer;
    public CircularProgress rightTimer;
    public int cardCount;
    public CircularProgress bottomTimer;
    public final String logTag = getClass().getSimpleName();
    public final ImageView[] cardImages = new ImageView[8];
    public int[] cardIds2 = new int[8];
    public boolean hasShownIntro = true;
    public final int seatBottom;
    public final int handTypeCode;
    public final int seatTop;
    public final int playerCount3;
    public String cardCodesBottom;
    public String cardCodesRight;
    public String cardCodesTop;
    public final long animDuration;
    public boolean isGameStarted;
    public boolean awaitingInput;
    public final String[] cardCodes;
    public final int[] cardBackgroundRes;
    public final int[] cardDrawables;
    public boolean isHukamSet;
    public final GameState gameState;
    public final String[] bidResults;
    public int currentBid;
    public int bidderSeat;
    public int passCount2;

    /**
     * Moves the trump card towards the seat that chose it.
     */
    public final void animateHukam(final int seat, final int trumpIndex) {

        // Stops any running animation so the trump card starts from its layout position.
        if (trumpCard.getAnimation() != null)
            trumpCard.clearAnimation();
        trumpCard.setAnimation(null);
        if (seat == handTypeCode) {
            AnimationSet animSet = new AnimationSet(true);
            // The cast truncates the dimension to whole pixels before negation; e.g. 480.7 px
            // becomes -480.
            float xTrans = -(int) (getResources().getDimension(R.dimen._240sdp));
            float yTrans = 0;
            Log.e(logTag, "ShowHukumAnimation: left x " + xTrans + " y " + yTrans);
            Animation translate = new TranslateAnimation(0, xTrans, 0, yTrans);
            // Translate and scale share one duration so they end together; e.g. animDuration 600
            // gives 500 ms.
            translate.setDuration(animDuration - 100);
            animSet.addAnimation(translate);

            // Shrinks to 60% about the card's centre, so the card stays centred on its path.
            Animation scale = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(animDuration - 100);
            animSet.addAnimation(scale);

            // Without fill-after the card returns to its layout position once the set ends.
            animSet.setFillAfter(false);
            tableLayout.invalidate();
            refreshLayout();
            trumpCard.setVisibility(View.VISIBLE);
            trumpCard.startAnimation(animSet);
            animSet.setAnimationListener(new PlayingAnimationListener3(this, 1));

        } else if (seat == seatTop) {
            AnimationSet animSet = new AnimationSet(true);
            float xTrans = 0;
            float yTrans = -(int) (getResources().getDimension(R.dimen._115sdp));
            Log.e(logTag, "ShowHukumAnimation: top x " + xTrans + " y " + yTrans);
            Animation translate = new TranslateAnimation(0, xTrans, 0, yTrans);
            translate.setDuration(animDuration - 100);
            animSet.addAnimation(translate);

            Animation scale = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(animDuration - 100);
            animSet.addAnimation(scale);

            animSet.setFillAfter(false);
            tableLayout.invalidate();
            refreshLayout();
            trumpCard.setVisibility(View.VISIBLE);
            trumpCard.startAnimation(animSet);
            animSet.setAnimationListener(new PlayingAnimationListener3(this, 2));

        } else if (seat == playerCount3) {
            AnimationSet animSet = new AnimationSet(true);
            float xTrans = (int) (getResources().getDimension(R.dimen._240sdp));
            float yTrans = 0;
            Log.e(logTag, "ShowHukumAnimation: x " + xTrans + " y " + yTrans);
            Animation translate = new TranslateAnimation(0, xTrans, 0, yTrans);
            translate.setDuration(animDuration - 100);
            animSet.addAnimation(translate);

            Animation scale = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(animDuration - 100);
            animSet.addAnimation(scale);

            animSet.setFillAfter(false);
            tableLayout.invalidate();
            trumpCard.setVisibility(View.VISIBLE);
            trumpCard.startAnimation(animSet);
            animSet.setAnimationListener(new PlayingAnimationListener3(this, 3));
        } else if (seat == seatBottom) {

            // Only this branch reads trumpIndex, so it must lie in 0..7 (cardImages and cardIds2
            // both hold 8 entries), and cardImages[trumpIndex] must already be set. The card first
            // slides by its stored offsets over a fixed 500 ms. animSet is not started here; it is
            // handed to CardAnimationListener along with trumpIndex.
            if (cardImages[trumpIndex].getAnimation() != null)
                cardImages[trumpIndex].clearAnimation();

            // cardIds2 gives the x offset and cardCount the y offset, both negated; e.g.
            // cardIds2[2] = 120 and cardCount = 300 move the card by (-120, -300) px.
            float xTrans = 0 - cardIds2[trumpIndex];
            float yTrans = 0 - cardCount;

            Animation translate = new TranslateAnimation(0, xTrans, 0, yTrans);
            translate.setDuration(500);
            translate.setFillAfter(false);
            cardImages[trumpIndex].startAnimation(translate);

            AnimationSet animSet = new AnimationSet(true);
            // The slot's left and bottom edges, in its parent's coordinates, serve directly as the
            // x and y deltas. Before layout both are 0, so the move is empty.
            float x11 = bottomTrumpSlot.getLeft();
            float y11 = bottomTrumpSlot.getBottom();
            Animation translate1 = new TranslateAnimation(0, x11, 0, y11);
            translate1.setDuration(animDuration - 100);
            animSet.addAnimation(translate1);

            Animation scale = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(animDuration - 100);
            animSet.addAnimation(scale);

            animSet.setFillAfter(false);
            translate.setAnimationListener(new CardAnimationListener(trumpIndex, animSet, this));

            animSet.setAnimationListener(new PlayingAnimationListener3(this, 4));
        }

    }

    /**
     * bid must be "Pass" or a decimal integer; any other text makes parseInt throw
     * NumberFormatException. A numeric bid that does not beat currentBid counts as a pass. E.g.
     * with currentBid 16, "16" shows "Pass" and adds 1 to passCount2, while "17" sets currentBid
     * to 17, makes the bottom seat the bidder and resets passCount2 to 0.
     */
    public final void handleBid(String bid) {
        soundManager.playTapSound();
        String bidValue;
        if (bid.equals("Pass")) {
            passCount2++;
            bidValue = bid;
        } else if (currentBid >= Integer.parseInt(bid)) {
            passCount2++;
            bidValue = "Pass";
        } else {
            passCount2 = 0;
            bidderSeat = seatBottom;
            currentBid = Integer.parseInt(bid);
            bidValue = bid;
        }

        bidResults[0] = bidValue;
        int[] bottomNameLocation = new int[2];
        bottomPlayerName.getLocationOnScreen(bottomNameLocation);

        int[] avatarLocation = new int[2];
        avatarLeft.getLocationOnScreen(avatarLocation);
        animateBidText(avatarLocation[0], avatarLocation[1], bottomNameLocation[0], bottomNameLocation[1], seatBottom, bidValue);
        // uiHandler is static, so it is shared by every instance and outlives this one. It is
        // created lazily on the looper of the first calling thread; a thread without a looper
        // makes new Handler() throw.
        if (uiHandler == null)
            uiHandler = new Handler();
        // Bidding continues from the bottom seat after 1500 ms, giving the bid text time to show.
        uiHandler.postDelayed(new PlayingDelayedTask(this, seatBottom, 1), 1500);
    }

    /**
     * All indicators and highlights are first stopped and hidden, so at most one indicator shows
     * afterwards. Highlights are never made visible here. Any value that matches no seat also
     * hides all four timers and resets them to 0.
     */
    public final void showTurnIndicator(final int mainType) {


        if (topTurnIndicator.getAnimation() != null)
            topTurnIndicator.clearAnimation();
        if (bottomTurnIndicator.getAnimation() != null)
            bottomTurnIndicator.clearAnimation();
        if (leftTurnIndicator.getAnimation() != null)
            leftTurnIndicator.clearAnimation();
        if (rightTurnIndicator.getAnimation() != null)
            rightTurnIndicator.clearAnimation();

        if (bottomTurnHighlight.getAnimation() != null)
            bottomTurnHighlight.clearAnimation();
        if (topTurnHighlight.getAnimation() != null)
            topTurnHighlight.clearAnimation();
        if (rightTurnHighlight.getAnimation() != null)
            rightTurnHighlight.clearAnimation();
        if (leftTurnHighlight.getAnimation() != null)
            leftTurnHighlight.clearAnimation();

        topTurnIndicator.setVisibility(View.GONE);
        bottomTurnIndicator.setVisibility(View.GONE);
        leftTurnIndicator.setVisibility(View.GONE);
        rightTurnIndicator.setVisibility(View.GONE);

        bottomTurnHighlight.setVisibility(View.GONE);
        topTurnHighlight.setVisibility(View.GONE);
        rightTurnHighlight.setVisibility(View.GONE);
        leftTurnHighlight.setVisibility(View.GONE);

        if (mainType == seatBottom) {
            bottomTurnIndicator.setVisibility(View.VISIBLE);
            bottomTurnIndicator.startAnimation(fadeAnimation);
        } else if (mainType == handTypeCode) {
            leftTurnIndicator.setVisibility(View.VISIBLE);
            leftTurnIndicator.startAnimation(fadeAnimation);
        } else if (mainType == seatTop) {
            topTurnIndicator.setVisibility(View.VISIBLE);
            topTurnIndicator.startAnimation(fadeAnimation);
        } else if (mainType == playerCount3) {
            rightTurnIndicator.setVisibility(View.VISIBLE);
            rightTurnIndicator.startAnimation(fadeAnimation);
        } else {

            if (topTurnIndicator.getAnimation() != null)
                topTurnIndicator.clearAnimation();
            if (bottomTurnIndicator.getAnimation() != null)
                bottomTurnIndicator.clearAnimation();
            if (leftTurnIndicator.getAnimation() != null)
                leftTurnIndicator.clearAnimation();
            if (rightTurnIndicator.getAnimation() != null)
                rightTurnIndicator.clearAnimation();

            if (bottomTurnHighlight.getAnimation() != null)
                bottomTurnHighlight.clearAnimation();
            if (topTurnHighlight.getAnimation() != null)
                topTurnHighlight.clearAnimation();
            if (rightTurnHighlight.getAnimation() != null)
                rightTurnHighlight.clearAnimation();
            if (leftTurnHighlight.getAnimation() != null)
                leftTurnHighlight.clearAnimation();

            topTurnIndicator.setVisibility(View.GONE);
            bottomTurnIndicator.setVisibility(View.GONE);
            leftTurnIndicator.setVisibility(View.GONE);
            rightTurnIndicator.setVisibility(View.GONE);

            bottomTurnHighlight.setVisibility(View.GONE);
            topTurnHighlight.setVisibility(View.GONE);
            rightTurnHighlight.setVisibility(View.GONE);
            leftTurnHighlight.setVisibility(View.GONE);

            bottomTimer.setVisibility(View.GONE);
            leftTimer.setVisibility(View.GONE);
            rightTimer.setVisibility(View.GONE);
            topTimer.setVisibility(View.GONE);

            rightTimer.setValue(0);
            topTimer.setValue(0);
            bottomTimer.setValue(0);
            leftTimer.setValue(0);

            handViewA.invalidate();
            handViewC.invalidate();
            handViewB.invalidate();
            handViewC.invalidate();
        }

    }

    /**
     * Only step 1 acts. The bottom seat gets the trump panel and a re-enabled back button, while
     * other seats only show their chat box. For any nextSeat, even an unmatched one,
     * PlayingDelayedTask with code 5 runs 4000 ms later.
     */
    public final void showTrumpPrompt(final int step, final int nextSeat) {
        if (step == 1) {


            if (nextSeat == seatBottom) {
                actionPanel.setVisibility(View.VISIBLE);
                bidPanelRight.setVisibility(View.GONE);
                bidLayout.setVisibility(View.GONE);
                awaitingInput = false;
                backButton.setEnabled(true);
                backButton.setBackgroundResource(R.drawable.back_playing);
                bidPanelBottom.setVisibility(View.VISIBLE);
                bottomSeatLabel.setVisibility(View.VISIBLE);
                bottomSeatLabel.setText("It's time for Trump");

            } else if (nextSeat == handTypeCode) {
                chatBoxLeft.setVisibility(View.VISIBLE);
            } else if (nextSeat == seatTop) {
                chatBoxTop.setVisibility(View.VISIBLE);
            } else if (nextSeat == playerCount3) {
                chatBoxRight.setVisibility(View.VISIBLE);
            }
            tableLayout.invalidate();
            if (uiHandler == null)
                uiHandler = new Handler();
            uiHandler.postDelayed(new PlayingDelayedTask(this, nextSeat, 5), 4000);

        }

    }

    /**
     * If cardCode occurs in gameState.playedCards, its last index is used; if it is absent,
     * targetIndex stays 0 and slot 0 is animated.
     */
    public final void animateBottomPlay(String cardCode) {

        int[] frontLowArtwork = cardBackgroundRes;
        int[] backHighArtwork = cardDrawables;

        cardCodesBottom = cardCode;

        hasShownIntro = true;
        bottomCard.setVisibility(View.INVISIBLE);
        int targetIndex = 0;
        for (int i = 0; i < gameState.playedCards.size(); i++) {
            if (cardCode.equals(gameState.playedCards.get(i)))
                targetIndex = i;
        }
        // cardCodes, cardBackgroundRes and cardDrawables are parallel arrays indexed by i. A card
        // containing trumpSuit gets cardBackgroundRes artwork; any other card gets cardDrawables.
        // If several codes match, the last one wins. A failure for one i is printed, and the loop
        // moves on.
        for (int i = 0; i < cardCodes.length; i++) {
            try {
                if (gameState.playedCards.get(targetIndex).contains(cardCodes[i])) {
                    if (gameState.playedCards.get(targetIndex).contains(gameState.trumpSuit)) {
                        cardImages[targetIndex].setImageResource(frontLowArtwork[i]);
                        bottomCard.setBackgroundResource(frontLowArtwork[i]);
                    } else {
                        cardImages[targetIndex].setImageResource(backHighArtwork[i]);
                        bottomCard.setBackgroundResource(backHighArtwork[i]);

                    }
                    // "N" means no lead suit yet, so the first card played sets it to the text
                    // before the first "-" in its matching code.
                    if (gameState.leadSuit.equals("N")) {
                        String[] split = cardCodes[i].split("-");
                        gameState.leadSuit = split[0];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        AnimationSet animSet = new AnimationSet(true);
        // The flip starts 50 ms in and ends with the translation at animDuration.
        Animation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setStartOffset(50);
        rotate.setDuration(animDuration - 50);
        animSet.addAnimation(rotate);

        float xTranslation = 0 - cardIds2[targetIndex];
        float yTranslation = 0 - cardCount;
        handleCardPlayed(cardCode);
        long animationDelay = animDuration;
        // When pickHighestCard is true for this seat, the card comes to the front and pulses: it
        // scales to 1.1 over 0-400 ms, then back to 1.0 over 600-700 ms. The delay grows by 200 ms
        // so the posted tasks wait for the pulse; e.g. animDuration 600 gives a pulse ending at
        // 700 and tasks at 800.
        if (pickHighestCard("bottom_user_id")) {
            cardImages[targetIndex].bringToFront();

            Animation translate = new TranslateAnimation(0, xTranslation, 0, yTranslation);
            translate.setDuration(animationDelay);
            translate.setFillAfter(true);
            animSet.addAnimation(translate);

            Animation scaleUp = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleUp.setDuration(400);
            scaleUp.setFillAfter(true);
            animSet.addAnimation(scaleUp);

            Animation scaleDown = new ScaleAnimation(1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleDown.setDuration(100);
            scaleDown.setStartOffset(600);
            scaleDown.setFillAfter(true);
            animSet.addAnimation(scaleDown);
            animationDelay += 200;
        } else {
            Animation translate = new TranslateAnimation(0, xTranslation, 0, yTranslation);
            translate.setDuration(animationDelay);
            animSet.addAnimation(translate);
        }

        animSet.setFillAfter(false);
        // Before the game starts there is no flight: the card shows at rest at once, leaves
        // playedCards and the hand is redrawn. PlayingActivityTask below is posted in both cases.
        if (isGameStarted) {
            cardImages[targetIndex].startAnimation(animSet);
            new Handler().postDelayed(new PlayingHideTask(0, this, cardCode), animationDelay);
        } else {
            if (hasShownIntro) {
                hasShownIntro = false;
                bottomCard.setVisibility(View.VISIBLE);
                refreshLayout();
                gameState.playedCards.remove(cardCode);
                redrawCards();
            }
        }

        new Handler().postDelayed(new PlayingActivityTask(this, 2), animationDelay);
        invalidateTable();
    }

    public final void animateLeftPlay(String cardCode) {
        cardCodesRight = cardCode;

        if (leftPlayedCard.getAnimation() != null)
            leftPlayedCard.clearAnimation();


        leftPlayedCard.setVisibility(View.INVISIBLE);
        for (int i = 0; i < cardCodes.length; i++) {
            if (cardCode.contains(cardCodes[i])) {
                if (cardCode.contains(gameState.trumpSuit)) {
                    bidIcon.setBackgroundResource(this.cardBackgroundRes[i]);
                    leftPlayedCard.setBackgroundResource(this.cardBackgroundRes[i]);
                } else {
                    bidIcon.setBackgroundResource(this.cardDrawables[i]);
                    leftPlayedCard.setBackgroundResource(this.cardDrawables[i]);
                }
            }
        }

        AnimationSet animSet = new AnimationSet(true);
        Animation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setStartOffset(50);
        rotate.setDuration(animDuration - 50);
        animSet.addAnimation(rotate);

        // The move is horizontal only, taking the card from leftPlayedCard's left edge to the
        // screen's horizontal centre; e.g. screenWidth 1920 and left 200 give +760 px.
        float xTranslation = GameDialogs.screenWidth / 2.0f - leftPlayedCard.getLeft();
        handleCardPlayed(cardCode);
        long animationDelay = animDuration;
        if (pickHighestCard("left_user_id")) {
            Animation translate = new TranslateAnimation(0, xTranslation, 0, 0);
            translate.setDuration(animationDelay);
            translate.setFillAfter(true);
            animSet.addAnimation(translate);

            Animation scaleUp = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleUp.setDuration(400);
            scaleUp.setFillAfter(true);
            animSet.addAnimation(scaleUp);

            Animation scaleDown = new ScaleAnimation(1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleDown.setDuration(100);
            scaleDown.setStartOffset(600);
            scaleDown.setFillAfter(true);
            animSet.addAnimation(scaleDown);
        } else {
            Animation translate = new TranslateAnimation(0, xTranslation, 0, 0);
            translate.setDuration(animationDelay);
            animSet.addAnimation(translate);
        }

        animSet.setFillAfter(false);

        tableLayout.invalidate();
        bidIcon.bringToFront();
        bidIcon.setVisibility(View.VISIBLE);
        // bidIcon flies while leftPlayedCard stays invisible. Before the game starts, bidIcon is
        // hidden and leftPlayedCard shown at once.
        if (isGameStarted) {
            bidIcon.startAnimation(animSet);
        } else {
            bidIcon.setVisibility(View.GONE);
            leftPlayedCard.setVisibility(View.VISIBLE);
            cardContainer.invalidate();
            invalidateTable();
        }

        // The card leaves the left seat's hand whether or not it was animated.
        removeCard(cardCode, handTypeCode);
        refreshLayout();
        animSet.setAnimationListener(new PlayingAnimationListener3(this, 5));
    }

    public final void animateRightPlay(String cardCode) {
        cardCodesTop = cardCode;

        if (bottomCardImage.getAnimation() != null)
            bottomCardImage.clearAnimation();


        bottomCardImage.setVisibility(View.INVISIBLE);
        for (int i = 0; i < cardCodes.length; i++) {
            if (cardCode.contains(cardCodes[i])) {
                if (cardCode.contains(gameState.trumpSuit)) {
                    rightFlyingCard.setBackgroundResource(this.cardBackgroundRes[i]);
                    bottomCardImage.setBackgroundResource(this.cardBackgroundRes[i]);
                } else {
                    rightFlyingCard.setBackgroundResource(this.cardDrawables[i]);
                    bottomCardImage.setBackgroundResource(this.cardDrawables[i]);
                }
            }
        }

        AnimationSet animSet = new AnimationSet(true);
        Animation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setStartOffset(50);
        rotate.setDuration(animDuration - 50);
        animSet.addAnimation(rotate);

        // Only the right edge is scaled by 0.4; e.g. screenWidth 1920 and getRight() 1800 give
        // -(960 - 720) = -240 px, a move to the left.
        float xTranslation = -(GameDialogs.screenWidth / 2.0f - bottomCardImage.getRight() * 0.4f);
        handleCardPlayed(cardCode);
        long animationDelay = animDuration;
        if (pickHighestCard("right_user_id")) {
            Animation translate = new TranslateAnimation(0, xTranslation, 0, 0);
            translate.setDuration(animationDelay);
            translate.setFillAfter(true);
            animSet.addAnimation(translate);

            Animation scaleUp = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleUp.setDuration(400);
            scaleUp.setFillAfter(true);
            animSet.addAnimation(scaleUp);

            Animation scaleDown = new ScaleAnimation(1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleDown.setDuration(100);
            scaleDown.setStartOffset(600);
            scaleDown.setFillAfter(true);
            animSet.addAnimation(scaleDown);
        } else {
            Animation translate = new TranslateAnimation(0, xTranslation, 0, 0);
            translate.setDuration(animationDelay);
            animSet.addAnimation(translate);
        }

        animSet.setFillAfter(false);

        tableLayout.invalidate();
        rightFlyingCard.setVisibility(View.VISIBLE);
        if (isGameStarted)
            rightFlyingCard.startAnimation(animSet);
        else {
            rightFlyingCard.setVisibility(View.GONE);
            bottomCardImage.setVisibility(View.VISIBLE);
            tableLayout.invalidate();
            invalidateTable();
        }

        // The card leaves the right seat's hand whether or not it was animated.
        removeCard(cardCode, playerCount3);
        refreshLayout();

        animSet.setAnimationListener(new PlayingAnimationListener3(this, 7));
    }

}
