package com.welritia.twentyeightcardgameoffline;

import app.game.model.GameState;

import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.ui.CountdownTimerTask;
import app.ui.BaseActivity;
import app.ui.PlayingActivityTask;
import app.ui.PlayingDelayedTask;
import app.ui.PlayingAnimationListener3;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import org.json.JSONObject;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;

import utils.CircularImageView;
import utils.FlipImageView;
import utils.PreferenceManager;

public class PlayingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public final String logTag = getClass().getSimpleName();

    public final int playerCount3;
    public final int playerCount;
    public final int seatBottom;
    public final int seatTop;
    public final int handTypeCode;
    public int cardsPlayedCount;
    public int remainingPoints;
    public boolean isPartnerBid;
    public boolean isGameStarted2;
    /**
     * This is static and shared by every instance. onDestroy drops its queued work and nulls it,
     * so callers check for null or recreate it before posting.
     */
    public static Handler handler;
    public final long[] delayValues;
    public int cardCount;
    /**
     * The order must stay aligned with hukumIconIds, because index i here selects icon i when the
     * hukam is opened.
     */
    public final String[] suitCodes = {"S", "F", "L", "K"};
    public TextView bootAmountTitle;
    public ImageView tableInfoIcon;
    public TextView bottomSeatLabel;
    public TextView chatBoxTop;
    public TextView chatBoxRight;
    public TextView chatBoxLeft;
    public boolean isHukamSet;
    public boolean isActive = true;
    public boolean isDealing;
    public int countdownSeconds;
    public int cardsDealtCount;
    public final Random random;
    public Timer countdownTimer;
    public boolean isRoundOver;
    public boolean isGameStarted;
    public String messageText;
    public boolean isHukamOpened;
    public int hukamSeat;
    public boolean isShowingTrick;
    public final int[] cardDrawables;
    public final GameState gameState;
    public final GameDialogs gameConfig;
    public TextView countdownText;
    public View dealerMarker;
    public int passCount;
    public int seat1Bids;
    public ObjectAnimator hukamRotateAnimator;
    public boolean canPlayCard = false;
    public TextView leftUserName;
    public ImageView bottomUserJoker;
    public ImageView bottomUserStar;
    public ImageView bottomUserBootAmount;
    public TextView bottomUserName;
    public TextView bottomUserScore;
    public ImageView bottomPlayerIcon;
    public ConstraintLayout tableLayout;
    public ConstraintLayout backMenuFrame;
    public ImageView bottomCard;
    public ImageView centerCardView;
    public ImageView bottomCardImage;
    public ImageView cardBack;
    public ImageView cardAnimImageRight;
    public ImageView trickCardView;
    public ImageView bidIcon;
    public ImageView bidBadge;
    public ImageView bottomCardHide;
    public FrameLayout cardContainer;
    public ImageView deckImage;
    public final FrameLayout[] seatContainers = new FrameLayout[4];
    public FlipImageView deckFlipImage;
    public ImageView avatarImage;
    public ImageView avatarView;
    public CircularImageView avatarRight;
    public CircularImageView avatarBottom;
    public CircularImageView avatarLeft;
    public CircularImageView avatarTop;
    public TextView teamAScoreText;
    public TextView teamBScoreText;
    public TextView topUserName;
    public TextView rightUserName;
    public ImageView hukamSuitPreview;
    public FrameLayout hukamPanel;
    public ImageView exitIcon;
    public ImageView buttonTop;
    public ImageView backButton;
    public ImageView closeMenuButton;
    public ImageView leftUserProgressRing;
    public ImageView topUserProgressRing;
    public ImageView bottomUserProgressRing;
    public ImageView rightUserProgressRing;
    public ImageView leftUserStar;
    public ImageView topUserStar;
    public ImageView rightUserStar;
    public ImageView leftUserBootAmount;
    public ImageView topUserBootAmount;
    public ImageView rightUserBootAmount;
    public ImageView leftUserJoker;
    public ImageView topUserJoker;
    public ImageView rightUserJoker;
    public ImageView bottomWinnerAnim;
    public ImageView leftWinnerAnim;
    public ImageView topWinnerAnim;
    public ImageView rightWinnerAnim;

    public final ImageView[] cardImages = new ImageView[8];
    public View overlayView;
    public View playerHandView;
    public View partnerHandView;
    public SoundManager soundManager;

    @Override
    public final void onDestroy() {
        super.onDestroy();

        soundManager.release();
        // Queued tasks are removed first so none of them can touch views while they are being
        // cleared below.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // One outer try guards all the clearing, so the first failing view skips every reset after
        // it. The avatar resets have their own try so they cannot cut the rest short.
        try {

            try {
                avatarLeft.setImageBitmap(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // All eight slots must be assigned by now. A null slot ends the cleanup at this point.
            for (int i = 0; i < cardImages.length; i++) {
                cardImages[i].setImageResource(0);
            }

            if (centerCardView.getAnimation() != null) {
                centerCardView.clearAnimation();
            }

            if (bottomCardImage.getAnimation() != null) {
                bottomCardImage.clearAnimation();
            }

            if (trickCardView.getAnimation() != null) {
                trickCardView.clearAnimation();
            }

            if (bottomCard.getAnimation() != null) {
                bottomCard.clearAnimation();
            }

            centerCardView.setBackgroundResource(0);
            bottomCardImage.setBackgroundResource(0);
            trickCardView.setBackgroundResource(0);
            bottomCard.setBackgroundResource(0);

            if (avatarView.getAnimation() != null) {
                avatarView.clearAnimation();
            }

            if (bidIcon.getAnimation() != null) {
                bidIcon.clearAnimation();
            }

            if (bidBadge.getAnimation() != null) {
                bidBadge.clearAnimation();
            }

            avatarView.setBackgroundResource(0);
            bidIcon.setBackgroundResource(0);
            bidBadge.setBackgroundResource(0);

            if (deckImage.getAnimation() != null) {
                deckImage.clearAnimation();
            }


            deckImage.setImageResource(0);
            cardBack.setImageResource(0);

            if (bottomCardHide.getAnimation() != null) {
                bottomCardHide.clearAnimation();
            }

            if (avatarImage.getAnimation() != null) {
                avatarImage.clearAnimation();
            }

            if (bottomPlayerIcon.getAnimation() != null) {
                bottomPlayerIcon.clearAnimation();
            }

            if (cardAnimImageRight.getAnimation() != null) {
                cardAnimImageRight.clearAnimation();
            }

            bottomPlayerIcon.setBackgroundResource(0);
            avatarImage.setBackgroundResource(0);
            cardAnimImageRight.setBackgroundResource(0);
            bottomCardHide.setBackgroundResource(0);

            try {
                avatarLeft.setImageResource(0);
                avatarTop.setImageResource(0);
                avatarRight.setImageResource(0);
                avatarBottom.setImageResource(0);

                avatarLeft.setImageDrawable(null);

            } catch (Exception e) {
                e.printStackTrace();
            }

            leftUserProgressRing.setImageResource(0);
            topUserProgressRing.setImageResource(0);
            bottomUserProgressRing.setImageResource(0);
            rightUserProgressRing.setImageResource(0);
            bottomUserStar.setBackgroundResource(0);
            leftUserStar.setBackgroundResource(0);
            topUserStar.setBackgroundResource(0);
            rightUserStar.setBackgroundResource(0);

            if (bottomUserBootAmount.getAnimation() != null) {
                bottomUserBootAmount.clearAnimation();
            }

            if (leftUserBootAmount.getAnimation() != null) {
                leftUserBootAmount.clearAnimation();
            }

            if (topUserBootAmount.getAnimation() != null) {
                topUserBootAmount.clearAnimation();
            }

            if (rightUserBootAmount.getAnimation() != null) {
                rightUserBootAmount.clearAnimation();
            }

            bottomUserBootAmount.setBackgroundResource(0);
            leftUserBootAmount.setBackgroundResource(0);
            topUserBootAmount.setBackgroundResource(0);
            rightUserBootAmount.setBackgroundResource(0);

            if (bottomUserJoker.getAnimation() != null) {
                bottomUserJoker.clearAnimation();
            }

            if (leftUserJoker.getAnimation() != null) {
                leftUserJoker.clearAnimation();
            }

            if (topUserJoker.getAnimation() != null) {
                topUserJoker.clearAnimation();
            }

            if (rightUserJoker.getAnimation() != null) {
                rightUserJoker.clearAnimation();
            }

            bottomUserJoker.setBackgroundResource(0);
            leftUserJoker.setBackgroundResource(0);
            topUserJoker.setBackgroundResource(0);
            rightUserJoker.setBackgroundResource(0);

            if (bottomWinnerAnim.getAnimation() != null) {
                bottomWinnerAnim.clearAnimation();
            }

            if (leftWinnerAnim.getAnimation() != null) {
                leftWinnerAnim.clearAnimation();
            }

            if (topWinnerAnim.getAnimation() != null) {
                topWinnerAnim.clearAnimation();
            }

            if (rightWinnerAnim.getAnimation() != null) {
                rightWinnerAnim.clearAnimation();
            }

            bottomWinnerAnim.setBackgroundResource(0);
            leftWinnerAnim.setBackgroundResource(0);
            topWinnerAnim.setBackgroundResource(0);
            rightWinnerAnim.setBackgroundResource(0);

            if (deckFlipImage.getAnimation() != null) {
                deckFlipImage.clearAnimation();
            }

            deckFlipImage.setImageResource(0);
            backButton.setImageResource(0);
            buttonTop.setImageResource(0);

            // handleHukamOpened starts this animator without a null check, so it must not run
            // after teardown.
            hukamRotateAnimator = null;
            backMenuFrame.setBackgroundResource(0);


            closeMenuButton.setImageResource(0);
            exitIcon.setImageResource(0);

            tableInfoIcon.setImageResource(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // onPause and onStop set this flag, and onResume consumes it to tell a return from the
        // background apart from a first resume.
        isGameStarted2 = true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            // Pending notifications are cleared on every resume. A failure here is logged so
            // resume still completes.
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Objects.requireNonNull(manager);
            manager.cancelAll();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        if (isGameStarted2) {
            isGameStarted2 = false;
            // A trick that was on screen when the app went to the background is finished by task
            // 1, three seconds after resuming.
            if (isShowingTrick) {
                isShowingTrick = false;
                if (handler != null) {
                    handler.postDelayed(new PlayingActivityTask(this, 1), 3000);
                }
            }
            // A startTime of 0 means the delay comes from delayValues. It is indexed by the
            // bonus-collect count, which must stay within that array's bounds. A non-zero
            // startTime is reused only while gameConfig.soundOn is set.
            if (gameConfig.startTime == 0) {
                startTimer(delayValues[PreferenceManager.getPlayingBonusCollectCount()]);
            } else if (gameConfig.soundOn) {
                startTimer(gameConfig.startTime);
            }
        }

        isGameStarted = true;

        PreferenceManager.getChips();

        // Cards are redrawn only while dealing is in progress before the hukam opens, and only
        // while the activity is active.
        if (isDealing && !isHukamOpened) {
            if (isActive) {
                redrawCards();
            }
        }

        for (int i = 0; i < gameState.bottomCards.size(); i++) {
            gameState.bottomCards.size();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        isGameStarted2 = true;
    }

    public final boolean isCurrentInPlayedList() {
        for (int i = 0; i < gameState.bottomCards.size(); i++) {
            // Matching is a substring test, so a card code counts when it contains the current
            // suit letter anywhere.
            if (gameState.bottomCards.get(i).contains(gameState.currentCode)) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasHukamSuitCards() {
        boolean found = false;
        for (int i = 0; i < gameState.hukamCards.size(); i++) {
            // "N" means no hukam is set, and then this is always false. The loop scans every card
            // with no early exit.
            if (!gameState.hukam.equals("N") && gameState.hukamCards.get(i).contains(gameState.hukam)) {
                found = true;
            }
        }
        return found;
    }

    // Returns 0 when the seat holds a card of the current suit (or no suit is set), 1 otherwise.
    public final int isSeatAvailable(int seat) {
        int result = 1;
        // With no current suit ("N"), every seat may play freely. A seat number matching none of
        // the four seats gets 1.
        if (gameState.currentCode.equals("N")) {
            result = 0;
        } else if (seat == seatBottom) {
            for (int i = 0; i < gameState.bottomCards.size(); i++) {
                if (gameState.bottomCards.get(i).contains(gameState.currentCode)) {
                    result = 0;
                }
            }
        } else if (seat == handTypeCode) {
            for (int i = 0; i < gameState.leftCards.size(); i++) {
                if (gameState.leftCards.get(i).contains(gameState.currentCode)) {
                    result = 0;
                }
            }
        } else if (seat == seatTop) {
            for (int i = 0; i < gameState.topCards.size(); i++) {
                if (gameState.topCards.get(i).contains(gameState.currentCode)) {
                    result = 0;
                }
            }
        } else if (seat == playerCount3) {
            for (int i = 0; i < gameState.rightCards.size(); i++) {
                if (gameState.rightCards.get(i).contains(gameState.currentCode)) {
                    result = 0;
                }
            }
        }
        return result;
    }

    public final void showRandomTrumpCard() {
        // The index lies in [0, playerCount), so playerNames and avatarIds need at least
        // playerCount entries. An index out of range is caught and logged.
        cardsDealtCount = random.nextInt(playerCount);

        try {
            leftUserName.setText("" + GameDialogs.playerNames[cardsDealtCount]);
            avatarRight.setImageResource(GameDialogs.avatarIds[cardsDealtCount]);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Decides whether the round is settled and records which side took it.
    public final boolean isRoundOver() {
        gameState.bottomCards.size();
        boolean result = false;
        if (isPartnerBid) {
            if (seat1Bids >= cardsPlayedCount) {
                isRoundOver = true;
                result = true;
            } else if (passCount > remainingPoints) {
                isRoundOver = false;
                result = true;
            }
        } else if (passCount >= cardsPlayedCount) {
            isRoundOver = false;
            result = true;
        } else if (seat1Bids > remainingPoints) {
            isRoundOver = true;
            result = true;
        }
        return result;
    }

    public final void startNewGameCountdown() {
        // Any earlier countdown is cancelled so only one timer ticks. The back button stays
        // disabled for the length of the countdown.
        Timer timer = countdownTimer;
        if (timer != null) {
            timer.cancel();
            countdownTimer = null;
        }

        backButton.setBackgroundResource(R.drawable.playingback_btn2);
        backButton.setEnabled(false);
        tableLayout.invalidate();

        countdownText.setVisibility(View.VISIBLE);
        countdownText.setText("New game starts in " + countdownSeconds + " sec");

        try {
            countdownTimer = new Timer();
            CountdownTimerTask task = new CountdownTimerTask(this);
            // The first tick is immediate, then one every 1000 ms. A Timer runs its task on its
            // own thread, not the UI thread.
            countdownTimer.scheduleAtFixedRate(task, 0, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleCardPlayed(String cardCode) {
        if (cardCode.contains(gameState.hukam)) {
            if (hasHukamSuitCards() && hasHukamSuitCards()) {
                getCardRank(cardCode);
                getHighestBid();
            }
        } else {
            ArrayList<String> trickCards = gameState.hukamCards;
            // Off-suit cards are checked only when two or three cards are in hukamCards. Any other
            // count does nothing.
            if (trickCards.size() == 2) {
                isPlayable(0);
            } else if (trickCards.size() == 3) {
                isPlayable(1);
            }
        }
    }


    /**
     * The message must hold a "data" object with "hseat", "card", "hukam" and "seat". If parsing
     * fails, the seat labels and the delayed task are skipped, but the rest still runs with the
     * previous hukamSeat.
     */
    public final void handleHukamOpened(String message) {
        final int[] hukumIconIds = this.hukumIconIds;
        final int bottomSeatPos = seatBottom;
        final int topSeatPos = seatTop;
        final int rightSeatPos = playerCount3;
        final int leftSeatPos = handTypeCode;
        // This is set before parsing, so the flag is true even when the message is malformed.
        GameState.isHukamOpen = true;
        try {
            JSONObject jsonObj = new JSONObject(message);
            JSONObject dataObj = jsonObj.getJSONObject("data");
            hukamSeat = dataObj.getInt("hseat");
            messageText = dataObj.getString("card");
            gameState.hukam = dataObj.getString("hukam");
            int seat = dataObj.getInt("seat");
            final String[] suitCodes = this.suitCodes;
            for (int i = 0; i < suitCodes.length; i++) {
                if (gameState.hukam.equals(suitCodes[i])) {
                    buttonTop.setImageResource(hukumIconIds[i]);
                    hukamSuitPreview.setImageResource(hukumIconIds[i]);
                }
            }
            hukamPanel.setVisibility(View.INVISIBLE);
            if (seat == bottomSeatPos) {
                bottomSeatLabel.setVisibility(View.VISIBLE);
            } else if (seat == leftSeatPos) {
                chatBoxLeft.setVisibility(View.VISIBLE);
            } else if (seat == topSeatPos) {
                chatBoxTop.setVisibility(View.VISIBLE);
            } else if (seat == rightSeatPos) {
                chatBoxRight.setVisibility(View.VISIBLE);
            }

            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread with one, such as the main thread.
            new Handler().postDelayed(new PlayingDelayedTask(this, seat, 4), 2000);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (bottomCardHide.getAnimation() != null) {
            bottomCardHide.clearAnimation();
        }

        if (avatarImage.getAnimation() != null) {
            avatarImage.clearAnimation();
        }

        if (bottomPlayerIcon.getAnimation() != null) {
            bottomPlayerIcon.clearAnimation();
        }

        if (cardAnimImageRight.getAnimation() != null) {
            cardAnimImageRight.clearAnimation();
        }

        try {
            if (SoundManager.isLoaded() && PreferenceManager.isSoundOn()) {
                SoundPool soundPool = SoundManager.soundPool;
                soundPool.play(SoundManager.cardOpenSoundId, SoundManager.volume, SoundManager.volume, 1, 0, 1.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The deck is hidden and the hukam icon shown only when isGameStarted is false. Otherwise
        // only the card backgrounds are refreshed.
        if (!isGameStarted) {
            deckFlipImage.setVisibility(View.GONE);
            deckImage.setVisibility(View.GONE);
            deckImage.setImageResource(R.drawable.back_card);
            buttonTop.setVisibility(View.VISIBLE);

            hukamRotateAnimator.start();
            dealerMarker.setVisibility(View.VISIBLE);

            avatarImage.setVisibility(View.GONE);
            bottomPlayerIcon.setVisibility(View.GONE);
            cardAnimImageRight.setVisibility(View.GONE);
            bottomCardHide.setVisibility(View.GONE);


            updateCardBackgrounds();
            redrawCards();
            if (canPlayCard) {
                updateCardImages();
            }

        } else {
            updateCardBackgrounds();
        }

        // Each seat animates its own view for 400 ms, and a task posted after the same 400 ms
        // takes over when it ends. With fillAfter off, the view returns to its start position once
        // the animation finishes.
        if (hukamSeat == leftSeatPos) {
            AnimationSet animationSet = new AnimationSet(true);
            // The pixel size is cut to a whole number before use, so any fraction of a pixel is
            // dropped.
            float dimen = (float) ((int) getResources().getDimension(R.dimen._245sdp));
            float toYDelta = 0;
            Log.e(logTag, "OpenHukamAnimation: left x " + dimen + " y " + toYDelta);
            Animation translateAnim = new TranslateAnimation(0, dimen, 0, toYDelta);
            translateAnim.setDuration(400);
            Animation scaleAnim = new ScaleAnimation(1.0f, dimen, 1.0f, 0, 1, 0.5f, 1, 0.5f);
            scaleAnim.setDuration(400);
            animationSet.addAnimation(translateAnim);
            animationSet.setFillAfter(false);

            tableLayout.invalidate();
            refreshLayout();
            avatarImage.setVisibility(View.VISIBLE);
            avatarImage.startAnimation(animationSet);
            animationSet.setAnimationListener(new PlayingAnimationListener3(this, 8));
            // The shared handler is recreated here so later posts have one to use after onDestroy
            // has nulled it.
            if (handler == null) {
                handler = new Handler();
            }

            new Handler().postDelayed(new PlayingActivityTask(this, 7), 400);

        } else if (hukamSeat == rightSeatPos) {
            AnimationSet animationSet = new AnimationSet(true);
            float dimen = (float) ((int) getResources().getDimension(R.dimen._245sdp));
            float toYDelta = 0;
            Log.e(logTag, "OpenHukamAnimation: right x " + (-dimen) + " y " + toYDelta);
            Animation translateAnim = new TranslateAnimation(0, dimen, 0, toYDelta);
            translateAnim.setDuration(400);
            Animation scaleAnim = new ScaleAnimation(1.0f, dimen, 1.0f, 0, 1, 0.5f, 1, 0.5f);
            scaleAnim.setDuration(400);
            animationSet.addAnimation(translateAnim);
            animationSet.setFillAfter(false);

            tableLayout.invalidate();
            refreshLayout();
            cardAnimImageRight.setVisibility(View.VISIBLE);
            cardAnimImageRight.startAnimation(animationSet);
            animationSet.setAnimationListener(new PlayingAnimationListener3(this, 9));

            if (handler == null) {
                handler = new Handler();
            }

            new Handler().postDelayed(new PlayingActivityTask(this, 8), 400);

        } else if (hukamSeat == topSeatPos) {
            AnimationSet animationSet = new AnimationSet(true);
            float dimen = (float) ((int) getResources().getDimension(R.dimen._110sdp));
            float toYDelta = 0;
            Log.e(logTag, "OpenHukamAnimation: top x " + 0.0f + " y " + dimen);
            Animation translateAnim = new TranslateAnimation(0, 0, 0, dimen);
            translateAnim.setDuration(400);
            Animation scaleAnim = new ScaleAnimation(1.0f, toYDelta / 0.0f, 1.0f, toYDelta / 0.0f, 1, 0.5f, 1, 0.5f);
            scaleAnim.setDuration(400);
            animationSet.addAnimation(translateAnim);
            animationSet.setFillAfter(false);

            tableLayout.invalidate();
            refreshLayout();
            bottomPlayerIcon.setVisibility(View.VISIBLE);
            bottomPlayerIcon.startAnimation(animationSet);
            animationSet.setAnimationListener(new PlayingAnimationListener3(this, 10));
            if (handler == null) {
                handler = new Handler();
            }
            new Handler().postDelayed(new PlayingActivityTask(this, 9), 400);

        } else if (hukamSeat == bottomSeatPos) {
            AnimationSet animationSet = new AnimationSet(true);
            // The card moves right by 70% of half the screen width and up by 70% of half its
            // height. For a 1080 by 1920 screen that is 378 right and 672 up.
            float dimen = (float) (((GameDialogs.screenWidth / 2) * 70) / 100);
            float toYDelta = (float) (-(((GameDialogs.screenHeight / 2) * 70) / 100));
            Log.e(logTag, "OpenHukamAnimation: bottom x " + dimen + " y " + toYDelta);
            Animation translateAnim = new TranslateAnimation(0, dimen, 0, toYDelta);
            translateAnim.setDuration(400);
            Animation scaleAnim = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, 1, 0.5f, 1, 0.5f);
            scaleAnim.setDuration(400);
            animationSet.addAnimation(translateAnim);
            animationSet.setFillAfter(false);

            tableLayout.invalidate();
            refreshLayout();
            bottomCardHide.setVisibility(View.VISIBLE);
            bottomCardHide.startAnimation(animationSet);
            animationSet.setAnimationListener(new PlayingAnimationListener3(this, 11));
            new Handler().postDelayed(new PlayingActivityTask(this, 10), 400);
        }
    }
}
