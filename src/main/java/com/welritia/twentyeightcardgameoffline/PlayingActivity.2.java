package com.welritia.twentyeightcardgameoffline;

import app.game.model.GameState;
import app.ui.BaseActivity;
import app.ui.MagicBoxClickListener;
import app.ui2.FontLoader;
import app.ui2.GameDialogs;
import app.ui2.SoundManager;
import app.util.ResourceNames;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Objects;
import org.json.JSONObject;

import utils.CircularImageView;
import utils.CircularProgress;
import utils.PreferenceManager;

/**
 * Each send method builds a JSON event with an "en" name and a "data" object and passes its text
 * to a handler of this activity.
 */
public class PlayingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public ImageView centerCardView;
    public CircularProgress bottomTimer;
    public ImageView bottomCardImage;
    public ImageView playingCard;
    public ImageView playedCardImage;
    public ImageView cardBack;
    public ImageView bottomCard;
    public ImageView avatarView;
    public ImageView bidIcon;
    public ImageView playIndicatorImage;
    public ImageView dealerBadgeImage;
    public ConstraintLayout backMenuFrame;
    public SoundManager soundManager;
    public TextView bidderName;
    public TextView bidValueText;
    public CheckBox checkAutoPlay;
    public Animation slideOutAnimation;
    public View boardView;
    public View handView;
    public CircularImageView avatarLeft;
    public CircularImageView avatarTop;
    public CircularImageView avatarRight;
    public CircularImageView avatarBottom;
    public TextView bidStatusBottom;
    public ImageView backButton;
    public TextView bidStatusTop;
    public ImageView settingsButton;
    public int cardsDealtCount;
    public TextView bidStatusLeft;
    public TextView bidStatusRight;
    public ImageView bottomUserGiftIcon;
    public ImageView buttonRight;
    public FrameLayout timerFrame;
    public ImageView buttonTopRight;
    public LinearLayout bidPanelBottom;
    public TextView textBonusTimer;
    public ImageView buttonTopLeft;
    public ConstraintLayout timeListLayout;
    public TextView bottomUserName;
    public ImageView trumpCardImage;
    public TextView textRoomStatus;
    public View overlayView;
    public FrameLayout cardContainer;
    public CircularProgress topTimer;

    public final String logTag = getClass().getSimpleName();

    public final ImageView[] cardImages = new ImageView[8];

    public final int[] cardRankOrder = {7, 8, 12, 13, 9, 10, 14, 11};

    public boolean canPlayCard = false;
    public boolean isDealing2 = false;
    public boolean isRoundActive = false;

    /**
     * seatBottom, handTypeCode, seatTop and playerCount3 are the seat numbers of the bottom, left,
     * top and right places; every seat switch here maps them that way, and a value matching none
     * of them is ignored.
     */
    public final int seatBottom;
    public final int handTypeCode;
    public final int seatTop;
    public final int playerCount3;
    public final int dimColor;
    public final int highlightColor;
    public final String gameMode;
    public final GameDialogs gameDialogs;
    public final GameState gameState;

    public final ImageView[] playedCardViews;
    public final TextView[] playerNameViews;
    public final TextView[] playerNameViews2;
    public final long[] delayOptionsMs;
    public final long[] delayValues;

    /**
     * Score totals filled by sendWinOfRound: bidAmount, cardCountEast, cardCountSouth and
     * cardCountWest hold seats 1 to 4; seat1Bids holds the team of seats 1 and 3, passCount the
     * team of the rest.
     */
    public int cardCountSouth;
    public int cardCountWest;
    public int bidAmount;
    public int cardCountEast;
    public int seat1Bids;
    public int passCount;
    public int bidderSeat;
    public int playerCount2;
    public long lastClickTime;

    public static void onMyCardClicked(PlayingActivity activity, View view) {
        // Ignore taps that come within 750 ms of the previous one
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 750) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // Visibility 0 is View.VISIBLE, so card taps are ignored while the bid panel is open.
        if (activity.bidPanelBottom.getVisibility() != 0) {
            for (int i = 0; i < activity.cardImages.length; i++) {
                ImageView cardView = activity.cardImages[i];
                // A tap counts only while canPlayCard is set and the card view is enabled; the
                // index sent is the card's slot in cardImages.
                if (view == cardView && activity.canPlayCard && cardView.isEnabled()) {
                    SoundManager.playCardSound();
                    // Playing a card closes an open back menu and re-enables the table buttons.
                    if (activity.backMenuFrame.getVisibility() == 0) {
                        activity.backMenuFrame.setVisibility(View.GONE);
                        activity.backMenuFrame.startAnimation(activity.slideOutAnimation);
                        activity.setButtonsEnabled(true);
                    }
                    Log.e("playing ", "_____RUSH____MYCARD");
                    activity.sendCardToServer(i);
                }
            }
        }
    }

    /**
     * Card strings are "suit-rank". A string without "-" makes getCardRank throw, and a
     * non-numeric rank throws NumberFormatException.
     */
    public static String getCardSuit(String s) {
        return s.split("-")[0];
    }

    public static int getCardRank(String s) {
        return Integer.parseInt(s.split("-")[1]);
    }

    /**
     * Picks the winning card of a trick from cards of the form "suit-rank". Only cards whose text
     * contains currentSuit compete. Rank 11 beats all, then 9, then 14, then 10; failing those,
     * the highest rank wins. With led-suit ranks 13, 12 and 8 the 13 wins, and adding a led-suit 9
     * makes the 9 win. At least one card must match, or get(0) throws.
     */
    public static String findTrickWinner(String currentSuit, ArrayList onTableCards) {
        ArrayList matchingCards = new ArrayList();
        for (int index = 0; index < onTableCards.size(); index++) {
            if (((String) onTableCards.get(index)).contains(currentSuit)) {
                matchingCards.add((String) onTableCards.get(index));
            }
        }
        matchingCards.toString();
        String winningCard = "N";
        int rank = getCardRank((String) matchingCards.get(0));

        if (hasCardWithRank(11, matchingCards)) {
            winningCard = findCardWithRank(11, matchingCards);
        } else if (hasCardWithRank(9, matchingCards)) {
            winningCard = findCardWithRank(9, matchingCards);
        } else if (hasCardWithRank(14, matchingCards)) {
            winningCard = findCardWithRank(14, matchingCards);
        } else if (hasCardWithRank(10, matchingCards)) {
            winningCard = findCardWithRank(10, matchingCards);
        } else {
            for (int index = 0; index < matchingCards.size(); index++) {
                // The >= lets the first card qualify, so a card is always chosen here; among equal
                // ranks the later one wins.
                if (getCardRank((String) matchingCards.get(index)) >= rank) {
                    rank = getCardRank((String) matchingCards.get(index));
                    winningCard = (String) matchingCards.get(index);
                }
            }
        }
        return winningCard;
    }

    /**
     * Returns the first card with rank i, or an empty string when none has it.
     */
    public static String findCardWithRank(int i, ArrayList arrayList) {
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            if (i == getCardRank((String) arrayList.get(i2))) {
                return (String) arrayList.get(i2);
            }
        }
        return "";
    }

    public static boolean hasCardWithRank(int i, ArrayList arrayList) {
        int i2 = 0;
        while (i2 < arrayList.size()) {
            if (i == getCardRank((String) arrayList.get(i2))) {
                return true;
            }
            i2++;
        }
        return false;
    }

    /**
     * Builds an "OHC" event naming who chose, the bidder seat, and the current card with its suit
     * as "hukam". The card is added back to the bidder's hand before handleHukamOpened runs, so
     * the handler sees it there.
     */
    public final void sendOhcMessage(int OHCselectedBy) {
        try {
            JSONObject tmpholder = new JSONObject();
            tmpholder.put("seat", OHCselectedBy);
            tmpholder.put("hseat", bidderSeat);
            tmpholder.put("hukam", getCardSuit(gameState.currentCard));
            tmpholder.put("card", gameState.currentCard);
            tmpholder.put("cseat", gameState.cardSeat);

            JSONObject obj = new JSONObject();
            obj.put("data", tmpholder);
            obj.put("en", "OHC");
            if (bidderSeat == seatBottom) {
                gameState.bottomCards.add(gameState.currentCard);
            } else if (bidderSeat == handTypeCode) {
                gameState.leftCards.add(gameState.currentCard);
            } else if (bidderSeat == seatTop) {
                gameState.topCards.add(gameState.currentCard);
            } else if (bidderSeat == playerCount3) {
                gameState.rightCards.add(gameState.currentCard);
            }
            obj.toString();
            handleHukamOpened(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showPushNotification() {
        try {
            // Notifications are on unless "PUSH_NOTI" was saved as false.
            if (PreferenceManager.prefs.getBoolean("PUSH_NOTI", true)) {
                int i;
                Intent intent = new Intent(this, PlayingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.putExtra("ReloadData", true);
                // FLAG_IMMUTABLE exists from API 23, and newer Android versions reject a
                // PendingIntent without a mutability flag; older versions get 0.
                if (Build.VERSION.SDK_INT >= 23) {
                    i = PendingIntent.FLAG_IMMUTABLE;
                } else {
                    i = 0;
                }
                Notification notification = buildTurnNotification(this, PendingIntent.getActivity(this, 0, intent, i));
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                NotificationManager systemService = (NotificationManager) getSystemService("notification");
                // A missing service throws here, is caught below, and no notification is shown.
                Objects.requireNonNull(systemService);
                // Request code 0 and notification id 0 make each call replace the previous
                // notification rather than add one.
                systemService.notify(0, notification);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Gives the turn to a seat through a "PT" event with a 12000 ms limit; "hs" comes from
     * isSeatAvailable only while trump is unset.
     */
    public final void sendPlayTurn(int seat) {
        GameState gameState = this.gameState;
        try {
            JSONObject obj2 = new JSONObject();
            obj2.put("seat", seat);
            obj2.put("cs", gameState.currentSuit);
            obj2.put("time", 12000);
            if (gameState.trumpSuit.equals("N")) {
                obj2.put("hs", isSeatAvailable(seat));
            } else {
                obj2.put("hs", 0);
            }

            JSONObject obj3 = new JSONObject();
            obj3.put("data", obj2);
            obj3.put("en", "PT");
            obj3.toString();
            handleTurnUpdate(obj3.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps playerCount2 to a seat: 4 to bottom, 1 or 5 to left, 2 to top, 3 to right, anything
     * else to 0. It then opens bidding for that seat.
     */
    public final void setCurrentSeat() {
        int currentSeat;
        int playerCount = this.playerCount2;
        if (playerCount == 4) {
            currentSeat = this.seatBottom;
        } else if (playerCount == 1 || playerCount == 5) {
            currentSeat = this.handTypeCode;
        } else if (playerCount == 2) {
            currentSeat = this.seatTop;
        } else if (playerCount == 3) {
            currentSeat = this.playerCount3;
        } else {
            currentSeat = 0;
        }
        this.gameState.currentSeat = currentSeat;
        this.showBidSelection(currentSeat);
    }

    public final void sendTableOfCards(int seat) {
        GameState gameState = this.gameState;
        try {
            JSONObject obj2 = new JSONObject();
            obj2.put("seat", seat);
            String currentSuit = gameState.currentSuit;
            int seatAvail = isSeatAvailable(seat);
            String card = gameState.hands.pickCard(seat);
            // A card off the led suit that belongs to the trump suit makes the led suit get marked
            // in that seat's void list.
            if (!gameState.currentSuit.equals(getCardSuit(card))) {
                if (card.split("-")[0].equals(gameState.trumpSuit)) {
                    if (seat == seatBottom) {
                        markSuit(gameState.bottomVoids, gameState.currentSuit);
                    } else if (seat == handTypeCode) {
                        markSuit(gameState.leftVoids, gameState.currentSuit);
                    } else if (seat == playerCount3) {
                        markSuit(gameState.rightVoids, gameState.currentSuit);
                    } else if (seat == seatTop) {
                        markSuit(gameState.topVoids, gameState.currentSuit);
                    }
                }
            }
            obj2.put("card", card);
            // hs and hukam are filled only in mode "K" while no trump is set ("N"); hukam takes
            // the played card's suit only when isSeatAvailable gave 1.
            if (this.gameMode.equals("K") && gameState.trumpSuit.equals("N")) {
                obj2.put("hs", seatAvail);
                if (seatAvail == 1) {
                    obj2.put("hukam", card.split("-")[0]);
                } else {
                    obj2.put("hukam", "N");
                }
            } else {
                obj2.put("hs", 0);
                obj2.put("hukam", "N");
            }

            // With no led suit yet ("N"), the played card's suit becomes the led suit sent as
            // "cs".
            if (gameState.currentSuit.equals("N")) {
                obj2.put("cs", card.split("-")[0]);
            } else {
                obj2.put("cs", gameState.currentSuit);
            }
            JSONObject obj3 = new JSONObject();
            obj3.put("data", obj2);
            obj3.put("en", "TOC");
            obj3.toString();
            onCardReceived(obj3.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For the bottom seat, card taps are enabled and the hand redrawn. Other seats are played
     * through sendPlayTurn, which uses gameState.currentSeat rather than the argument.
     */
    public final void onTimerFinished(int CurrentSeat) {
        this.timerFrame.setEnabled(true);
        if (CurrentSeat == this.seatBottom) {
            if (this.backMenuFrame.getVisibility() == 0) {
                this.backMenuFrame.setVisibility(View.GONE);
                this.backMenuFrame.startAnimation(this.slideOutAnimation);
                this.setButtonsEnabled(true);
            }
            this.canPlayCard = true;
            redrawCards();
        } else {
            this.sendPlayTurn(this.gameState.currentSeat);
        }
    }

    /**
     * Seats 1 and 3 score for "teama" and every other seat for "teamb", and the trick's points
     * also go to the winner's own counter. A trick worth 4 won by seat 3 adds 4 to seat1Bids and
     * to cardCountSouth, which is reported as "s3_cnt". Totals only grow here.
     */
    public final void sendWinOfRound(int winningSeat) {
        try {
            JSONObject obj2 = new JSONObject();
            obj2.put("w", winningSeat);
            if (winningSeat == 1 || winningSeat == 3) {
                this.seat1Bids += this.countCardPoints();

                if (winningSeat == 1) {
                    this.bidAmount += this.countCardPoints();
                } else {
                    this.cardCountSouth += this.countCardPoints();
                }
            } else {
                this.passCount += this.countCardPoints();
                if (winningSeat == 2) {
                    this.cardCountEast += this.countCardPoints();
                } else {
                    this.cardCountWest += this.countCardPoints();
                }
            }
            obj2.put("s1_cnt", this.bidAmount);
            obj2.put("s2_cnt", this.cardCountEast);
            obj2.put("s3_cnt", this.cardCountSouth);
            obj2.put("s4_cnt", this.cardCountWest);
            obj2.put("teama", this.seat1Bids);
            obj2.put("teamb", this.passCount);

            JSONObject obj3 = new JSONObject();
            obj3.put("data", obj2);
            obj3.put("en", "WOR");
            obj3.toString();
            startRound(obj3.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void resetPlayViews() {
        this.canPlayCard = false;
        this.isDealing2 = false;
        // Animations are cleared before the views are hidden so none keeps running on a hidden
        // view.
        if (this.bidIcon.getAnimation() != null) {
            this.bidIcon.clearAnimation();
        }
        if (this.avatarView.getAnimation() != null) {
            this.avatarView.clearAnimation();
        }
        if (this.playIndicatorImage.getAnimation() != null) {
            this.playIndicatorImage.clearAnimation();
        }
        if (this.bottomCard.getAnimation() != null) {
            this.bottomCard.clearAnimation();
        }
        if (this.playedCardImage.getAnimation() != null) {
            this.playedCardImage.clearAnimation();
        }
        if (this.centerCardView.getAnimation() != null) {
            this.centerCardView.clearAnimation();
        }
        if (this.bottomCardImage.getAnimation() != null) {
            this.bottomCardImage.clearAnimation();
        }
        this.bidIcon.setVisibility(View.GONE);
        this.avatarView.setVisibility(View.GONE);
        this.playIndicatorImage.setVisibility(View.GONE);
        this.bottomCard.setVisibility(View.INVISIBLE);
        this.playedCardImage.setVisibility(View.INVISIBLE);
        this.centerCardView.setVisibility(View.INVISIBLE);
        this.bottomCardImage.setVisibility(View.INVISIBLE);
        for (int i = 0; i < this.gameState.bottomCards.size(); i++) {
            if (i < 13) {
                this.cardImages[i].setColorFilter(this.highlightColor);
            }
        }
        // During an active round, cards containing the led suit stay highlighted. The others are
        // dimmed only when isCurrentInPlayedList is true, and since that test does not depend on
        // the card, either all off-suit cards dim or none do.
        if (this.isRoundActive) {
            this.canPlayCard = true;
            for (int i2 = 0; i2 < this.gameState.bottomCards.size(); i2++) {
                if (((String) this.gameState.bottomCards.get(i2)).contains(this.gameState.currentSuit)) {
                    if (i2 < 13) {
                        this.cardImages[i2].setColorFilter(this.highlightColor);
                    }
                } else if (i2 < 13) {
                    if (isCurrentInPlayedList()) {
                        this.cardImages[i2].setColorFilter(this.dimColor);
                    } else {
                        this.cardImages[i2].setColorFilter(this.highlightColor);
                    }
                }
            }
        }
    }

    public final void setButtonsEnabled(boolean enabled) {
        this.backButton.setEnabled(enabled);
        this.avatarLeft.setEnabled(enabled);
        this.bottomUserGiftIcon.setEnabled(enabled);
        this.avatarRight.setEnabled(enabled);
        this.buttonTopRight.setEnabled(enabled);
        this.avatarTop.setEnabled(enabled);
        this.buttonRight.setEnabled(enabled);
        this.avatarBottom.setEnabled(enabled);
        this.buttonTopLeft.setEnabled(enabled);
    }

    // Shows only the status label of the given seat
    public final void showSeatStatus(int seat) {
        this.bidStatusBottom.setVisibility(View.GONE);
        this.bidStatusTop.setVisibility(View.GONE);
        this.bidStatusLeft.setVisibility(View.GONE);
        this.bidStatusRight.setVisibility(View.GONE);
        if (seat == this.seatBottom) {
            this.bidStatusBottom.setVisibility(View.VISIBLE);
        } else if (seat == this.handTypeCode) {
            this.bidStatusLeft.setVisibility(View.VISIBLE);
        } else if (seat == this.playerCount3) {
            this.bidStatusRight.setVisibility(View.VISIBLE);
        } else if (seat == this.seatTop) {
            this.bidStatusTop.setVisibility(View.VISIBLE);
        }
    }

    public final void bindViews() {
        timerFrame = findViewById(com.welritia.twentyeightcardgameoffline.R.id.frm_timer);
        timerFrame.setOnClickListener(new MagicBoxClickListener(this));

        textBonusTimer = findViewById(com.welritia.twentyeightcardgameoffline.R.id.tv_bonus_timer);
        // Text sizes are given in pixels scaled to screen width by scaleWidthF.
        textBonusTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(24.0F));
        textBonusTimer.setTypeface(FontLoader.poetsenFont, Typeface.BOLD);

        // The time list starts hidden but is brought to the front so it draws above the table when
        // shown.
        timeListLayout = findViewById(R.id.frm_time_list);
        timeListLayout.setVisibility(View.INVISIBLE);
        timeListLayout.bringToFront();
        timeListLayout.invalidate();

        // Index k uses ids with suffix k + 1 (frm_time_1, tv_timer_1, tv_chips_1 and so on). The
        // name arrays, delayOptionsMs and delayValues must be at least as long as playedCardViews,
        // and each suffix needs a layout id, since a missing id yields 0 and a null view.
        for (int index = 0; index < playedCardViews.length; index++) {
            int i = index + 1;
            playedCardViews[index] = findViewById(getResources().getIdentifier(ResourceNames.join("frm_time_", i), "id", getPackageName()));
            playerNameViews[index] = findViewById(getResources().getIdentifier(ResourceNames.join("tv_timer_", i), "id", getPackageName()));
            playerNameViews2[index] = findViewById(getResources().getIdentifier(ResourceNames.join("tv_chips_", i), "id", getPackageName()));
            playerNameViews[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(20.0F));
            playerNameViews[index].setTypeface(FontLoader.poetsenFont, Typeface.BOLD);
            playerNameViews2[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(20.0F));
            playerNameViews2[index].setTypeface(FontLoader.poetsenFont, Typeface.BOLD);

            // tv_chips_ views show delayOptionsMs values as chip amounts, and tv_timer_ views show
            // delayValues formatted as time.
            playerNameViews2[index].setText(delayOptionsMs[index] + " Chips");
            TextView textView = playerNameViews[index];
            textView.setText("" + formatElapsedTime(delayValues[index]));
            playedCardViews[index].setBackgroundResource(R.drawable.bgtimer);
        }
    }
}
