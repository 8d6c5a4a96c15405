package com.welritia.twentyeightcardgameoffline;

import app.game.model.GameState;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.PrefUtils;
import app.ui.BaseActivity;
import app.ui.PlayingActivityTask;
import app.ui.PlayingDelayedTask;
import app.ui.PlayingAnimationRunnable;
import app.ui.PlayingAnimationListener3;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;
import nav.Navigator;

import utils.CircularImageView;
import utils.CircularProgress;
import utils.PreferenceManager;

/**
 * Game table screen: it shows cards played from each seat, resets state between tricks and builds
 * the end-of-round result.
 */
public class PlayingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Static and shared across instances; it can be null, which showRoundResult checks before
     * posting.
     */
    public static Handler handler;

    // Card resources
    public final int[] cardDrawables;

    public final int[] cardBackgroundRes;

    public final String[] cardCodes;

    // Seat index constants
    public final int seatBottom;
    public final int handTypeCode;
    public final int playerCount3;
    public final int seatTop;

    // UI Containers
    public ConstraintLayout tableLayout;
    public final FrameLayout[] seatContainers = new FrameLayout[4];
    public FrameLayout cardContainer;
    public ImageView deckImage, centerCardView;

    // Card Views & UI Text
    public TextView bottomUserScore, topPlayerName, teamBScoreText, teamAScoreText;
    public TextView countSouth, bidAnimation, bidderName, bidText, countSeat2;
    public TextView leftPlayerName, rightPlayerName, countSeat1, infoText;
    public TextView countSeat4, leftUserName, rightUserName, bottomUserName, topUserName;
    public ImageView buttonTop, bidIcon, avatarView, playedCardImage, animCardImage;
    public ImageView cardAnimImage, bottomCard, bottomCardImage;
    public ImageView resultImage;

    // Timers & Circular Views
    public CircularProgress bottomTimer, topTimer, leftTimer, rightTimer;
    public CircularImageView avatarTop;

    // Layout
    public View overlayView, overlayView2;
    public LinearLayout bidLayout, bidPanelLeft;

    // Misc
    public CheckBox autoPlayCheck;
    public SoundManager soundManager;
    public final GameState gameState;

    // Timing
    public final long animDuration;

    // Variables
    public final int playerCount;
    public int currentBid;
    public int bidWest, bidSouth, bidNorth, bidEast;
    public int cardCountSouth, cardCountNorth, cardCountWest, cardCountEast, cardsDealtCount, bidderSeat;
    public int nextSeat, secondOpponentIndex;
    public long bidChips;

    /**
     * awaitingRound starts true and is cleared once a round result has been shown.
     */
    public boolean isRoundActive = false, awaitingRound = true, isGameStarted, isGameStarted2;
    public boolean isDealing2 = false, canPlayCard = false, isShowingTrick, isWinner;
    public boolean hasShownIntro = true;

    public final Random random;
    public int trickCount;
    public String cardCodesBottom, cardCodesRight, cardCodesLeft, cardCodesTop;
    public JSONObject gameConfig2;
    public final GameDialogs gameConfig;

    /**
     * Plays a card on the left seat.
     *
     * @param card the card identifier string
     */
    public final void playLeftCard(String card) {
        cardCodesLeft = card;
        if (centerCardView.getAnimation() != null) centerCardView.clearAnimation();
        centerCardView.setVisibility(View.INVISIBLE);
        // The match is a substring test with no break, so when several codes appear in the card,
        // the last matching index sets the image. Trump cards use cardBackgroundRes and the rest
        // use cardDrawables.
        for (int i = 0; i < cardCodes.length; i++) {
            if (card.contains(cardCodes[i])) {
                if (card.contains(gameState.trumpSuit)) {
                    avatarView.setBackgroundResource(cardBackgroundRes[i]);
                    centerCardView.setBackgroundResource(cardBackgroundRes[i]);
                } else {
                    avatarView.setBackgroundResource(cardDrawables[i]);
                    centerCardView.setBackgroundResource(cardDrawables[i]);
                }
            }
        }

        AnimationSet animationSet = new AnimationSet(true);
        // End offset in pixels. For example, a screenHeight of 1920 gives 1920 / 2 * 0.67 = 643.2.
        float endLeft = GameDialogs.screenHeight / 2.f * 0.67f;
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
        // The 50 ms offset is taken off the duration, so the rotation ends together with the
        // translation.
        rotateAnim.setStartOffset(50L);
        rotateAnim.setDuration(animDuration - 50L);
        animationSet.addAnimation(rotateAnim);

        handleCardPlayed(card);
        if (pickHighestCard("top_user_id")) {
            TranslateAnimation translateAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, endLeft);
            translateAnim.setDuration((long) animDuration);
            translateAnim.setFillAfter(true);
            animationSet.addAnimation(translateAnim);

            // The card grows to 110% over 0–400 ms, then shrinks back over 600–700 ms. Fill-after
            // keeps the end state of each part.
            ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
            scaleAnim.setDuration(400L);
            scaleAnim.setFillAfter(true);
            animationSet.addAnimation(scaleAnim);

            scaleAnim = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, 1, 0.5f, 1, 0.5f);
            scaleAnim.setDuration(100L);
            scaleAnim.setStartOffset(600L);
            scaleAnim.setFillAfter(true);
            animationSet.addAnimation(scaleAnim);

        } else {
            TranslateAnimation fallbackAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, endLeft);
            fallbackAnim.setDuration((long) animDuration);
            animationSet.addAnimation(fallbackAnim);
        }

        animationSet.setFillAfter(false);
        tableLayout.invalidate();
        avatarView.setVisibility(View.VISIBLE);

        // With no game started there is no animation; the card appears directly in the center
        // view.
        if (isGameStarted) {
            avatarView.startAnimation(animationSet);
        } else {
            avatarView.setVisibility(View.GONE);
            centerCardView.setVisibility(View.VISIBLE);
            cardContainer.invalidate();
            invalidateTable();
        }

        removeCard(card, seatTop);
        refreshLayout();

        // The listener is attached after startAnimation has been called, and it is set even when
        // no animation was started.
        animationSet.setAnimationListener(new PlayingAnimationListener3(this, 6));
    }

    /**
     * Picks a random player other than cardsDealtCount and shows their name and avatar.
     */
    public final void showRandomCard() {
        do {
            // playerCount must be at least 2, or this loop never ends when its only index equals
            // cardsDealtCount. If cardsDealtCount lies outside 0..playerCount-1, the first draw is
            // always accepted.
            nextSeat = random.nextInt(playerCount);
        } while (nextSeat == cardsDealtCount);

        try {
            TextView seatNameView = topUserName;
            seatNameView.setText("" + GameDialogs.playerNames[nextSeat]);
            this.avatarTop.setImageResource(GameDialogs.avatarIds[nextSeat]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles when a card is received
     *
     * @param arg the received card data
     */
    public final void onCardReceived(String arg) {
        int seat = 0;
        String card = null;
        try {
            // A current suit of "N" means no card has been led yet, so the table is cleared before
            // the first card of a trick. This check must run before "cs" below overwrites the
            // suit.
            if (gameState.currentSuit.equals("N")) {
                resetPlayViews();
            }
            JSONObject json = (new JSONObject(arg)).getJSONObject("data");
            seat = json.getInt("seat");
            card = json.getString("card");
            gameState.currentSuit = json.getString("cs");
            // A seat matching none of the four constants plays nothing and adds nothing to
            // trickCards, but still reaches playedCards and the delayed follow-up.
            if (seat == seatBottom) {
                // The bottom seat's card is handled only once per trick. isDealing2 blocks repeats
                // until startRound clears it, and a repeat is not added to trickCards.
                if (!isDealing2) {
                    int a = 0;
                    while (a < gameState.seat1Cards.size()) {
                        if (card.equals(gameState.seat1Cards.get(a))) {
                            break;
                        }
                        a++;
                    }
                    isDealing2 = true;
                    hasShownIntro = true;
                    playBottomCard(card);
                    gameState.trickCards.add(card);
                }
            } else if (seat == handTypeCode) {
                playRightCard(card);
                gameState.trickCards.add(card);
            } else if (seat == playerCount3) {
                playTopCard(card);
                gameState.trickCards.add(card);
            } else if (seat == seatTop) {
                playLeftCard(card);
                gameState.trickCards.add(card);
            }
            // Returning here skips sounds, playedCards and the delayed task once the activity is
            // closing.
            if (isFinishing()) {
                return;
            }
            if (isGameStarted) {
                if (card.contains("10")) {
                    soundManager.getClass();
                    try {
                        if (SoundManager.isLoaded() && PreferenceManager.isSoundEnabled()) {
                            SoundManager.soundPool.play(SoundManager.tenSoundId, SoundManager.volume, SoundManager.volume, 1, 0, 1.0f);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    soundManager.getClass();
                    SoundManager.playCardSound();
                }
            }
            gameState.playedCards.add(card);
            // A card of "N" is recorded in playedCards but schedules no follow-up step.
            if (!card.equals("N")) {
                Handler handler = new Handler();
                Runnable r = new PlayingDelayedTask(this, seat, 0);
                handler.postDelayed(r, 1000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets the trick state, shows the updated card counts and team scores
     * and schedules the next step.
     *
     * @param jsonString the trick result data as JSON string
     */
    public final void startRound(String jsonString) {
        // The trick state is reset before the JSON is parsed, so it is cleared even when the
        // payload is malformed.
        trickCount = 0;
        this.gameState.trickCards.clear();
        canPlayCard = false;
        isDealing2 = false;
        this.gameState.currentSuit = "N";
        isRoundActive = false;
        cardCodesBottom = "";
        cardCodesRight = "";
        cardCodesLeft = "";
        cardCodesTop = "";
        this.soundManager.getClass();
        SoundManager.onTrickComplete();

        try {
            // The payload must be {"data":{"w","s1_cnt".."s4_cnt","teama","teamb"}}. A missing key
            // throws, which also skips hiding the timers and scheduling the next step.
            JSONObject data = (new JSONObject(jsonString)).getJSONObject("data");
            int w = data.getInt("w");
            int s1 = data.getInt("s1_cnt");
            int s2 = data.getInt("s2_cnt");
            int s3 = data.getInt("s3_cnt");
            int s4 = data.getInt("s4_cnt");
            int teamA = data.getInt("teama");
            int teamB = data.getInt("teamb");

            this.bottomUserScore.setText("" + s1);
            this.bidText.setText("" + s2);
            this.countSeat2.setText("" + s3);
            this.countSeat4.setText("" + s4);
            this.teamAScoreText.setText("Team A: " + teamA);
            this.teamBScoreText.setText("Team B: " + teamB);

            setTrickIndex(0);

            if (isGameStarted) {
                animateTrickCards(w);
            } else {
                resetPlayViews();
            }

            this.soundManager.getClass();
            try {
                if (SoundManager.isLoaded() && PreferenceManager.isSoundEnabled()) {
                    SoundManager.soundPool.play(SoundManager.trickWinSoundId, SoundManager.volume, SoundManager.volume, 1, 0, 1.0f);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            topTimer.setVisibility(View.GONE);
            bottomTimer.setVisibility(View.GONE);
            leftTimer.setVisibility(View.GONE);
            rightTimer.setVisibility(View.GONE);

            // After a finished round the next step waits 2 s (task 5); otherwise the next trick
            // starts after 1 s (task 6).
            if (isRoundOver()) {
                new Handler().postDelayed(new PlayingActivityTask(this, 5), 2000L);
            } else {
                new Handler().postDelayed(new PlayingActivityTask(this, 6), 1000L);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void showRoundResult() {
        GameState gameState = this.gameState;
        this.overlayView2.setVisibility(View.INVISIBLE);
        JSONObject o1 = new JSONObject();
        this.gameConfig2 = new JSONObject();
        JSONObject o2 = new JSONObject();
        JSONObject o3 = new JSONObject();
        JSONObject o4 = new JSONObject();
        JSONObject o5 = new JSONObject();
        JSONObject o6 = new JSONObject();
        JSONObject o7 = new JSONObject();
        JSONObject o8 = new JSONObject();
        JSONArray a1 = new JSONArray();
        JSONArray a2 = new JSONArray();
        JSONArray a3 = new JSONArray();
        JSONArray a4 = new JSONArray();
        JSONArray a5 = new JSONArray();
        JSONArray a6 = new JSONArray();

        try {
            // The index bound comes from seat1Cards. If another seat's list is shorter, that index
            // throws and is logged, and later seats miss that entry.
            for (int a = 0; a < gameState.seat1Cards.size(); ++a) {
                try {
                    a1.put(gameState.seat1Cards.get(a));
                    a2.put(gameState.seat2Cards.get(a));
                    a3.put(gameState.seat3Cards.get(a));
                    a4.put(gameState.seat4Cards.get(a));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            o2.put("s1", a1);
            o2.put("s2", a2);
            o2.put("s3", a3);
            o2.put("s4", a4);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the bidder's bid field takes currentBid; the other three keep their earlier values.
        if (bidderSeat == seatBottom) {
            bidSouth = currentBid;
        } else if (bidderSeat == handTypeCode) {
            bidWest = currentBid;
        } else if (bidderSeat == seatTop) {
            bidNorth = currentBid;
        } else if (bidderSeat == playerCount3) {
            bidEast = currentBid;
        }

        this.overlayView2.setVisibility(View.VISIBLE);
        this.resultImage.setVisibility(View.VISIBLE);

        // 1 and 2 are the winning team, 3 and 4 the losing team
        String u1, u2, u3, u4;
        boolean isRobot1, isRobot3;
        int cnt1, cnt2, cnt3, cnt4;
        int bid1, bid2, bid3, bid4;
        int pp1, pp2, pp3, pp4;
        int t1, t2, t3, t4;

        if (isWinner) {
            PrefUtils.saveInt(PreferenceManager.sharedPreferences, "looseCount", 0);
            this.resultImage.setBackgroundResource(R.drawable.you_are_winner);
            PreferenceManager.recordGameWon(PreferenceManager.getGameWon() + 1);
            PrefUtils.saveInt(PreferenceManager.sharedPreferences, "quest_wongame", PreferenceManager.sharedPreferences.getInt("quest_wongame", 0) + 1);
            PrefUtils.saveInt(PreferenceManager.sharedPreferences, "quest_won_today", PreferenceManager.sharedPreferences.getInt("quest_won_today", 0) + 1);
            // The record check uses four times the stake while the balance grows by twice the
            // stake. For example, bidChips = 500 adds 1000 chips and offers 2000 as
            // BiggestChipWon. The casts to int truncate large longs.
            if (bidChips * 4 > PreferenceManager.sharedPreferences.getInt("BiggestChipWon", 0)) {
                PrefUtils.saveInt(PreferenceManager.sharedPreferences, "BiggestChipWon", (int) (bidChips * 4));
            }
            gameConfig.totalWon -= bidChips * 2;
            PreferenceManager.setChips(PreferenceManager.getChips() + (int) (bidChips * 2));

            // Team mapping for winner
            u1 = this.bottomUserName.getText().toString();
            u2 = this.topUserName.getText().toString();
            u3 = this.leftUserName.getText().toString();
            u4 = this.rightUserName.getText().toString();

            bid1 = this.bidSouth;
            bid2 = this.bidNorth;
            bid3 = this.bidWest;
            bid4 = this.bidEast;

            cnt1 = this.cardCountSouth;
            cnt2 = this.cardCountNorth;
            cnt3 = this.cardCountWest;
            cnt4 = this.cardCountEast;

            // pp is -1 only for the bottom user's entry. The other seats carry nextSeat,
            // cardsDealtCount and secondOpponentIndex.
            pp1 = -1;
            pp2 = this.nextSeat;
            pp3 = this.cardsDealtCount;
            pp4 = this.secondOpponentIndex;

            // Only the bottom user is flagged as not a robot.
            isRobot1 = false; isRobot3 = true;
            t1 = 1; t2 = 3; t3 = 2; t4 = 4;

        } else {
            // A loss changes no chip balance here; only the result entries show -bidChips.
            PrefUtils.saveInt(PreferenceManager.sharedPreferences, "GameWon_continue", 0);
            PrefUtils.saveInt(PreferenceManager.sharedPreferences, "looseCount", PreferenceManager.sharedPreferences.getInt("looseCount", 0) + 1);
            this.resultImage.setBackgroundResource(R.drawable.you_lost);

            // Team mapping for loser
            u1 = this.leftUserName.getText().toString();
            u2 = this.rightUserName.getText().toString();
            u3 = this.bottomUserName.getText().toString();
            u4 = this.topUserName.getText().toString();

            bid1 = this.bidWest;
            bid2 = this.bidEast;
            bid3 = this.bidSouth;
            bid4 = this.bidNorth;

            cnt1 = this.cardCountWest;
            cnt2 = this.cardCountEast;
            cnt3 = this.cardCountSouth;
            cnt4 = this.cardCountNorth;

            pp1 = this.cardsDealtCount;
            pp2 = this.secondOpponentIndex;
            pp3 = -1;
            pp4 = this.nextSeat;

            isRobot1 = true; isRobot3 = false;
            t1 = 2; t2 = 4; t3 = 1; t4 = 3;
        }

        try {
            // Winning entries show bidChips * 2 and losing entries -bidChips, matching the balance
            // change in the winner branch.
            o7.put("chips", bidChips * 2);
            o7.put("isComp", 0);
            o7.put("cnt", cnt1);
            o7.put("s_no", 1);
            o7.put("name", u1);
            o7.put("pp", pp1);
            o7.put("isRobot", isRobot1);
            o7.put("bid", bid1);
            o7.put("s_no", t1);

            o8.put("chips", bidChips * 2);
            o8.put("isComp", 0);
            o8.put("cnt", cnt2);
            o8.put("s_no", 1);
            o8.put("name", u2);
            o8.put("pp", pp2);
            o8.put("isRobot", true);
            o8.put("bid", bid2);
            o8.put("s_no", t2);

            o5.put("chips", -bidChips);
            o5.put("isComp", 0);
            o5.put("cnt", cnt3);
            o5.put("s_no", 1);
            o5.put("name", u3);
            o5.put("pp", pp3);
            o5.put("isRobot", isRobot3);
            o5.put("bid", bid3);
            o5.put("s_no", t3);

            o6.put("chips", -bidChips);
            o6.put("isComp", 0);
            o6.put("cnt", cnt4);
            o6.put("s_no", 1);
            o6.put("name", u4);
            o6.put("pp", pp4);
            o6.put("isRobot", true);
            o6.put("bid", bid4);
            o6.put("s_no", t4);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        a5.put(o5);
        a5.put(o6);
        a6.put(o7);
        a6.put(o8);

        try {
            o4.put("users", a5);
            o3.put("users", a6);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The result has the shape data{time, bidder, bid, lw, C{s1..s4 hands}, L{users},
        // W{users}}.
        try {
            o1.put("time", 10000);
            o1.put("bidder", this.bidderSeat);
            o1.put("bid", this.currentBid);
            o1.put("lw", this.currentBid);
            o1.put("C", o2);
            o1.put("L", o4);
            o1.put("W", o3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        o1.toString();
        try {
            this.gameConfig2.put("data", o1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // gameConfig2 is fully built before this call receives the activity.
        Navigator.onGameFinished(this);

        JSONArray a7, a8, a9, a10;
        String input = this.gameConfig2.toString();
        try {
            JSONObject dataObj = new JSONObject(input).getJSONObject("data");
            JSONObject cObj = dataObj.getJSONObject("C");
            a7 = cObj.getJSONArray("s1");
            a8 = cObj.getJSONArray("s2");
            a9 = cObj.getJSONArray("s3");
            a10 = cObj.getJSONArray("s4");

            ArrayList<String> s1Cards = new ArrayList<>();
            ArrayList<String> s2Cards = new ArrayList<>();
            ArrayList<String> s3Cards = new ArrayList<>();
            ArrayList<String> s4Cards = new ArrayList<>();

            for (int i = 0; i < a7.length(); i++) {
                s1Cards.add(a7.getString(i));
            }

            for (int j = 0; j < a8.length(); j++) {
                s2Cards.add(a8.getString(j));
            }

            for (int k = 0; k < a9.length(); k++) {
                s3Cards.add(a9.getString(k));
            }

            for (int l = 0; l < a10.length(); l++) {
                s4Cards.add(a10.getString(l));
            }

            this.tableLayout.invalidate();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.setTrickIndex(0);

        // Animations are cleared before the views are hidden, because a view with a running
        // animation can still be drawn after its visibility changes.
        if (bidIcon.getAnimation() != null) bidIcon.clearAnimation();
        if (avatarView.getAnimation() != null) avatarView.clearAnimation();
        if (animCardImage.getAnimation() != null) animCardImage.clearAnimation();
        if (bottomCard.getAnimation() != null) bottomCard.clearAnimation();
        if (playedCardImage.getAnimation() != null) playedCardImage.clearAnimation();
        if (centerCardView.getAnimation() != null) centerCardView.clearAnimation();
        if (bottomCardImage.getAnimation() != null) bottomCardImage.clearAnimation();

        bidIcon.setVisibility(View.GONE);
        this.avatarView.setVisibility(View.GONE);
        this.animCardImage.setVisibility(View.GONE);

        this.bottomCard.setVisibility(View.INVISIBLE);
        this.playedCardImage.setVisibility(View.INVISIBLE);
        this.centerCardView.setVisibility(View.INVISIBLE);
        this.bottomCardImage.setVisibility(View.INVISIBLE);

        this.awaitingRound = false;
        // handler is static and may be null; in that case neither follow-up is posted.
        if (handler != null) {
            handler.postDelayed(new PlayingAnimationRunnable(this, 0), 1000);
        }
        // Without isGameStarted2, task 1 runs after 3 s. Otherwise only isShowingTrick is set and
        // nothing further is scheduled here.
        if (!isGameStarted2) {
            if (handler != null) {
                handler.postDelayed(new PlayingActivityTask(this, 1), 3000);
            }
        } else {
            isShowingTrick = true;
        }
    }

}
