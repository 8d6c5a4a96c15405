package com.welritia.twentyeightcardgameoffline;

import app.game.model.GameState;

import android.app.ActivityManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.ui.BaseActivity;
import app.ui.PlayingActivityTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;

import utils.CircularImageView;
import utils.FlipImageView;

public class PlayingActivity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public ImageView centerCardView;
    public Button bidButton19;
    public ImageView bottomCardImage;
    public Button bidButton20;
    public ImageView imageC;
    public Button bidButton21;
    public ImageView bottomCard;
    public Button bidButton22;
    public Button bidButton23;
    public Button bidButton24;
    public Button bidButton25;
    public ImageView infoImage;
    public Button bidButton26;
    public Button bidButton27;
    public ImageView bottomPlayerIcon;
    public Button bidButton28;
    public ImageView avatarImage;
    public Button passButton;
    public ImageView cardAnimImageRight;
    public ImageView bottomCardHide;
    public TextView bottomPlayerName;
    public TextView leftPlayerName;
    public TextView topPlayerName;
    public TextView rightPlayerName;
    public SoundManager soundManager;
    public TextView teamBScoreText;
    public TextView bidderName;
    public FlipImageView deckFlipImage;
    public ConstraintLayout actionPanel;
    public View bottomHandView;
    public View topHandView;
    public View handViewA;
    public View handViewC;
    public TextView messageText;
    public CircularImageView profileImage;
    public ImageView backButton;
    public ConstraintLayout tableLayout;
    public TextView infoText;
    public int currentTurn;
    public TextView statusText;
    public TextView titleText;
    public LinearLayout bidPanelLeft;
    public ImageView iconImage;
    public LinearLayout bidLayout;
    public ImageView toggleIcon;
    public LinearLayout bidPanelRight;
    public LinearLayout bidPanelBottom;
    public ImageView overlayImage;
    public ImageView cornerImage;
    public Button bidButton14;
    public FrameLayout rootFrame;
    public Button bidButton15;
    public Button bidButton16;
    public Button bidButton17;
    public Button bidButton18;
    public View overlayView2;
    public final String logTag = getClass().getSimpleName();
    public final ImageView[] cardImages = new ImageView[8];
    public final int seatBottom;
    public final int seatLeft;
    public final int seatTop;
    public final int playerCount3;
    public int countdownSeconds;
    public final long animationDuration;
    public HashMap stateMap;
    public final int highlightColor;
    public final ArrayList activeCardList;
    public int trickCardCount;
    public final ImageView[] cardFaceViews;
    public final ImageView[] cardShadowViews;
    public final ImageView[] cardBackViews;
    public boolean awaitingInput;
    public final String[] cardCodes;
    public boolean pendingAction;
    public final GameState gameState;
    public int currentBid;
    public int bidderSeat;
    public int passCount2;
    public final HashMap trickCardMap;

    public final void updateLayoutForPhase(int phase) {
        if (soundManager != null) {
            SoundManager.stopAll();
        }

        actionPanel.setVisibility(View.GONE);
        bidPanelLeft.setVisibility(View.GONE);
        bidLayout.setVisibility(View.GONE);
        bidPanelRight.setVisibility(View.GONE);
        bidLayout.setVisibility(View.GONE);


        bidPanelBottom.setVisibility(View.GONE);
        awaitingInput = false;
        backButton.setEnabled(true);
        backButton.setBackgroundResource(R.drawable.back_playing);
        // Every phase hides the bid and action panels and re-enables back; only phase 2 goes on to
        // enable cards.
        if (phase != 2) return;
        GameState gameState = this.gameState;
        // Suit taken from the trump card itself, separate from the gameState.trumpSuit field
        // tested below.
        String trumpSuit = GameState.suitOf(gameState.trumpCard);
        // Only when the bottom hand is empty, trumpSuit is "N" and the bottom seat holds the bid.
        if (gameState.bottomHand.size() == 0 && gameState.trumpSuit.equals("N") && seatBottom == bidderSeat) {
            sendOhcMessage(seatBottom);
        }
        int count = 0;
        for (int i = 0; i < gameState.bottomHand.size(); i++) {
            String cardSuit = GameState.suitOf((String) gameState.bottomHand.get(i));
            if (trumpSuit.equals(cardSuit)) {
                count++;
            }
        }

        int size = gameState.bottomHand.size();
        // Every card in hand shares the trump card's suit: all of them become playable
        if (count == size) {
            int i2 = 0;
            while (i2 < gameState.bottomHand.size()) {
                this.cardImages[i2].setEnabled(true);
                this.cardImages[i2].setColorFilter(this.highlightColor);
                i2++;
            }
        }
    }

    /**
     * Sums getTop() up each parent until the root view's direct child; e.g. a view at top 20
     * inside a parent at top 100 gives 120. Every ancestor must be a View, so the view has to be
     * attached.
     */
    public final int getAbsoluteTop(View view) {
        // it is the last layer
        if (view.getParent() == view.getRootView())
            return view.getTop();
            // parent is not the root of this View so we need its position too
        else
            return getAbsoluteTop((View) view.getParent()) + view.getTop();
    }

    /**
     * trickWinner must equal one of the four seat fields; otherwise no animation is built and the
     * setDuration calls below fail.
     */
    public final void animateTrickCards(int trickWinner) {
        trickCardMap.clear();
        trickCardCount = 0;
        final long duration = animationDuration;

        // Target coordinates
        float targetX = 0, targetY = 0;

        // Animation references
        Animation anim1 = null, anim2 = null, anim3 = null, anim4 = null;

        if (trickWinner == seatBottom || trickWinner == seatTop) {
            if (trickWinner == seatBottom) {
                // Center to bottom
                targetY = (float) bottomHandView.getLeft() + bottomHandView.getBottom();
                // Halfway from screen centre to the hand's edge sum, plus a margin; e.g. left 0,
                // bottom 1000, screenHeight 1000 gives (1000 - 500) / 2 = 250 px plus 30sdp.
                targetY = (targetY - (GameDialogs.screenHeight / 2.0F)) / 2.0F + getResources().getDimension(R.dimen._30sdp);
                anim1 = new TranslateAnimation(0, 0, 0, targetY);
                anim2 = new TranslateAnimation(0, 0, 0, targetY);
                anim3 = new TranslateAnimation(0, 0, 0, targetY);
                anim4 = new TranslateAnimation(0, 0, 0, targetY);
            } else {
                // Center to top
                topHandView.getLeft();
                targetY = topHandView.getBottom() + getResources().getDimension(R.dimen._35sdp);

                anim1 = new TranslateAnimation(0, 0, 0, -targetY);  // from center to top
                anim2 = new TranslateAnimation(0, 0, 0, -targetY);  // from center to top
                anim3 = new TranslateAnimation(0, 0, 0, -targetY);  // from center to top
                anim4 = new TranslateAnimation(0, 0, 0, -targetY);  // from center to top
            }
        } else if (trickWinner == seatLeft || trickWinner == playerCount3) {
            if (trickWinner == seatLeft) {
                // Center to left
                handViewA.getLeft();
                targetX = handViewA.getBottom() + getResources().getDimension(R.dimen._35sdp);

                anim1 = new TranslateAnimation(0, -targetX, 0, 0);
                anim2 = new TranslateAnimation(0, -targetX, 0, 0);
                anim3 = new TranslateAnimation(0, -targetX, 0, 0);
                anim4 = new TranslateAnimation(0, -targetX, 0, 0);
            } else {
                // Center to right
                handViewC.getTop();
                // Same halving as the bottom case, measured from the horizontal centre; e.g. right
                // 900, screenWidth 1000 gives (900 - 500) / 2 = 200 px plus 42sdp.
                targetX = (handViewC.getRight() - GameDialogs.screenWidth / 2.0F) / 2.0F
                        + getResources().getDimension(R.dimen._42sdp);
                anim1 = new TranslateAnimation(0, targetX, 0, 0);
                anim2 = new TranslateAnimation(0, targetX, 0, 0);
                anim3 = new TranslateAnimation(0, targetX, 0, 0);
                anim4 = new TranslateAnimation(0, targetX, 0, 0);
            }
        }

        // Setup animations
        anim1.setDuration(duration);
        anim2.setDuration(duration);
        anim3.setDuration(duration);
        anim4.setDuration(duration);
        // With fillAfter false the view snaps back to its laid-out position once the animation
        // ends.
        anim3.setFillAfter(false);

        // Start animations
        bottomCard.startAnimation(anim1);
        imageC.startAnimation(anim2);
        centerCardView.startAnimation(anim3);
        bottomCardImage.startAnimation(anim4);

        // Posted 50 ms before the animations finish, e.g. 450 ms for a 500 ms duration, so the
        // follow-up task starts while the cards are still moving.
        new Handler().postDelayed(new PlayingActivityTask(this, 15),  duration - 50L);
    }

    /**
     * Scores the hand by substring matches, so a card counts once for each of "14", "10", "9" and
     * "11" it contains. Weights are 10, 10, 20 and 30; e.g. two "11" cards and one "9" score 80,
     * which bids "17".
     */
    public final String evaluateBid(int i, ArrayList arrayList) {
        int cNine = 0, cTen = 0, cJack = 0,jack = 0;
        String action = "Pass";
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            if(((String)arrayList.get(i2)).contains("14"))
                cNine++;
            if(((String)arrayList.get(i2)).contains("10"))
                cTen++;
            if(((String)arrayList.get(i2)).contains("9"))
                jack++;
            if(((String)arrayList.get(i2)).contains("11"))
                cJack++;
        }
        int total = cNine * 10 + cTen * 10 + jack * 20 + cJack * 30;
        if (total > 60) {
            action = "17";
        } else if (total > 50) {
            action = "16";
        } else if (total > 40) {
            action = "15";
        } else if (total > 30) {
            action = "14";
        } else if (this.currentBid == 0) {
            action = "14";
        }
        if (!action.equals("Pass")) {
            // A suggestion that does not beat the current bid becomes a pass. A raise records this
            // seat as bidder and restarts the pass count.
            if (this.currentBid >= Integer.parseInt(action)) {
                this.passCount2++;
                action = "Pass";
            } else {
                this.bidderSeat = i;
                this.currentBid = Integer.parseInt(action);
                this.passCount2 = 0;
            }
        } else {
            this.passCount2++;
        }
        return action;
    }

    public static Handler uiHandler;
    /**
     * Position in this array gives the rank order used by findCardIndex.
     */
    public final int[] cardIds = {7, 8, 12, 13, 9, 10, 14, 11};

    /**
     * Enables every button, then disables each bid at or below currentBid2; e.g. 16 leaves 17 to
     * 28 open.
     */
    public final void updateBidButtons(int currentBid2) {
        this.bidButton14.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton14.setClickable(true);
        this.bidButton15.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton15.setClickable(true);
        this.bidButton16.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton16.setClickable(true);
        this.bidButton17.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton17.setClickable(true);
        this.bidButton18.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton18.setClickable(true);
        this.bidButton19.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton19.setClickable(true);
        this.bidButton20.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton20.setClickable(true);
        this.bidButton21.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton21.setClickable(true);
        this.bidButton22.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton22.setClickable(true);
        this.bidButton23.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton23.setClickable(true);
        this.bidButton24.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton24.setClickable(true);
        this.bidButton25.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton25.setClickable(true);
        this.bidButton26.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton26.setClickable(true);
        this.bidButton27.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton27.setClickable(true);
        this.bidButton28.setBackgroundResource(R.drawable.number_buton_sel);
        this.bidButton28.setClickable(true);
        this.passButton.setBackgroundResource(R.drawable.passbutton);
        this.passButton.setClickable(true);
        if (currentBid2 >= 14) {
            this.bidButton14.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton14.setClickable(false);
        }
        if (currentBid2 >= 15) {
            this.bidButton15.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton15.setClickable(false);
        }
        if (currentBid2 >= 16) {
            this.bidButton16.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton16.setClickable(false);
        }
        if (currentBid2 >= 17) {
            this.bidButton17.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton17.setClickable(false);
        }
        if (currentBid2 >= 18) {
            this.bidButton18.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton18.setClickable(false);
        }
        if (currentBid2 >= 19) {
            this.bidButton19.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton19.setClickable(false);
        }
        if (currentBid2 >= 20) {
            this.bidButton20.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton20.setClickable(false);
        }
        if (currentBid2 >= 21) {
            this.bidButton21.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton21.setClickable(false);
        }
        if (currentBid2 >= 22) {
            this.bidButton22.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton22.setClickable(false);
        }
        if (currentBid2 >= 23) {
            this.bidButton23.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton23.setClickable(false);
        }
        if (currentBid2 >= 24) {
            this.bidButton24.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton24.setClickable(false);
        }
        if (currentBid2 >= 25) {
            this.bidButton25.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton25.setClickable(false);
        }
        if (currentBid2 >= 26) {
            this.bidButton26.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton26.setClickable(false);
        }
        if (currentBid2 >= 27) {
            this.bidButton27.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton27.setClickable(false);
        }
        if (currentBid2 >= 28) {
            this.bidButton28.setBackgroundResource(R.drawable.bid_disable);
            this.bidButton28.setClickable(false);
        }
        // Pass is disabled only while no bid exists, so the first bidder must bid.
        if (currentBid2 == 0) {
            this.passButton.setBackgroundResource(R.drawable.passbutton1);
            this.passButton.setClickable(false);
        }
    }

    /**
     * Whole seconds only, and minutes are not wrapped into hours; e.g. 125999 ms gives "02:05" and
     * 3600000 ms gives "60:00".
     */
    public final String formatElapsedTime(long duration) {
        long totalSeconds = duration / 1000L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
    }

    /**
     * Three staged tasks run at 100, 300 and 900 ms. The 900 ms one goes through the static
     * uiHandler, created on first use with the calling thread's looper and shared by every
     * instance afterwards.
     */
    public final void showBackCards() {
        this.tableLayout.invalidate();
        this.deckFlipImage.setVisibility(View.VISIBLE);
        this.deckFlipImage.setImageResource(R.drawable.back_card);
        refreshLayout();
        new Handler().postDelayed(new PlayingActivityTask(this, 19),  100L);
        new Handler().postDelayed(new PlayingActivityTask(this, 20),  300L);
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        uiHandler.postDelayed(new PlayingActivityTask(this, 21), 900L);
    }

    public final void checkUserNameKeys() {
        this.stateMap.containsKey("left_user_name");
        this.stateMap.containsKey("top_user_name");
        this.stateMap.containsKey("right_user_name");
    }

    /**
     * Hides views and empties every hand and trick list before resetGame and redrawCards run, so
     * the redraw starts from empty state. cardShadowViews and cardBackViews must be at least as
     * long as cardFaceViews.
     */
    public final void resetTable() {
        // Screen logic
        int i = 0;
        while (true) {
            ImageView[] imageViews = this.cardFaceViews;
            if (i >= imageViews.length) {
                break;
            }
            imageViews[i].setVisibility(View.GONE);
            this.cardShadowViews[i].setVisibility(View.GONE);
            this.cardBackViews[i].setVisibility(View.GONE);
            i++;
        }

        overlayView2.setVisibility(View.INVISIBLE);
        activeCardList.clear();
        countdownSeconds = Math.round(countdownSeconds);

        // Game logic
        GameState gameState = this.gameState;
        gameState.deck.clear();
        gameState.bottomDealt.clear();
        gameState.bottomHand.clear();
        gameState.leftHand.clear();
        gameState.topHand.clear();
        gameState.rightHand.clear();
        gameState.playedCards.clear();
        gameState.trickCards.clear();

        resetGame();
        cancelTimer();
        redrawCards();
        setPhase(0);
        startNewGameCountdown();

        // UI labels
        teamBScoreText.setVisibility(View.INVISIBLE);
        bidderName.setVisibility(View.INVISIBLE);
        topPlayerName.setVisibility(View.INVISIBLE);
        bottomPlayerName.setVisibility(View.INVISIBLE);
        rightPlayerName.setVisibility(View.INVISIBLE);
        leftPlayerName.setVisibility(View.INVISIBLE);
        avatarImage.setVisibility(View.GONE);
        bottomCardHide.setVisibility(View.GONE);
        bottomPlayerIcon.setVisibility(View.GONE);
        cardAnimImageRight.setVisibility(View.GONE);
    }

    /**
     * Returns the last matching position, or 0 when cardId is absent, so an unknown id reads the
     * same as the first entry.
     */
    public final int findCardIndex(int cardId) {
        int i2 = 0;
        int i3 = 0;
        while (true) {
            int[] iArr = this.cardIds;
            if (i2 >= iArr.length) {
                return i3;
            }
            if (cardId == iArr[i2]) {
                i3 = i2;
            }
            i2++;
        }
    }

    /**
     * Rank 11 scores 3, rank 9 scores 2, ranks 14 and 10 score 1 each; e.g. a trick holding 11, 9,
     * 10 and 7 scores 6.
     */
    public final int countCardPoints() {
        ArrayList cards = this.gameState.trickCards;
        int points = 0;
        for (int i = 0; i < cards.size(); i++) {
            if (getCardRank((String) cards.get(i)) == 11) {
                points += 3;
            }
            if (getCardRank((String) cards.get(i)) == 9) {
                points += 2;
            }
            if (getCardRank((String) cards.get(i)) == 14) {
                points++;
            }
            if (getCardRank((String) cards.get(i)) == 10) {
                points++;
            }
        }
        return points;
    }

    /**
     * Compares the top task's package with this app's package, ignoring case. requireNonNull
     * throws when the service is unavailable, and get(0) throws if no task is returned.
     */
    public final boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getSystemService("activity");
        Objects.requireNonNull(am);
        ActivityManager.RunningTaskInfo foregroundApp = am.getRunningTasks(Integer.MAX_VALUE).get(0);
        String activityName = foregroundApp.topActivity.getPackageName();
        String targetPackage = this.getPackageName();
        return activityName.equalsIgnoreCase(targetPackage);
    }

    /**
     * The lead suit is the text before the first hyphen of the first card played to the trick; "N"
     * when the trick is empty.
     */
    public final String getLeadSuit() {
        GameState gameState = this.gameState;
        return gameState.trickCards.size() > 0 ? ((String) gameState.trickCards.get(0)).split("-")[0] : "N";
    }
    /**
     * Left-pads single digits, e.g. 7 gives "07" and 12 gives "12".
     */
    public final String padTwoDigits(long value) {
        return value < 10L ? ("0" + value) : ("" + value);
    }

    /**
     * Needs at least 32 codes in cardCodes: 8 rounds deal one card each to four seats from the
     * front of the shuffled deck. Hands are appended to, not cleared, so callers empty them first
     * as resetTable does.
     */
    public final void distributeCards() {//GiveCardsToAllUsers
        GameState gameState = this.gameState;
        // Clear deck state
        gameState.deck.clear();

        // Load and shuffle deck
        ArrayList deck = gameState.deck;
        Collections.addAll(deck, this.cardCodes);
        Collections.shuffle(deck);

        // Deal cards in rotation
        for (int round = 0; round < 8; round++) {
            // The bottom seat's cards go to bottomDealt rather than bottomHand and are left
            // unsorted, unlike the other three hands.
            gameState.bottomDealt.add((String) deck.get(0));
            deck.remove(0);

            gameState.leftHand.add((String) deck.get(0));
            deck.remove(0);

            gameState.topHand.add((String) deck.get(0));
            deck.remove(0);

            gameState.rightHand.add((String) deck.get(0));
            deck.remove(0);
        }

        // Sort player hands
        gameState.leftHand = sortCards(gameState.leftHand);
        gameState.topHand = sortCards(gameState.topHand);
        gameState.rightHand = sortCards(gameState.rightHand);

        // Debug print
        String msg1 = "GiveCardsToAllUsers: temp " + gameState.bottomDealt + " len " + gameState.bottomDealt.size();
        String str = this.logTag;
        Log.e(str, msg1);

        String msg2 = "GiveCardsToAllUsers: left " + gameState.leftHand + " len " + gameState.leftHand.size();
        Log.e(str, msg2);

        String msg3 = "GiveCardsToAllUsers: top " + gameState.topHand + " len " + gameState.topHand.size();
        Log.e(str, msg3);

        String msg4 = "GiveCardsToAllUsers: right " + gameState.rightHand + " len " + gameState.rightHand.size();
        Log.e(str, msg4);
    }
}
