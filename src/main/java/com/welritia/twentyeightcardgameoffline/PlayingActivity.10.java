package com.welritia.twentyeightcardgameoffline;

import app.game.model.GameState;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.ui.BaseActivity;
import app.ui.PlayingDelayedTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import org.json.JSONObject;
import app.ui2.SoundManager;
import utils.CircularProgress;
import utils.PreferenceManager;

/**
 * Screen for one table of four seats. The bottom seat is the local hand, shown through up to eight
 * card views. Cards are strings like "suit-rank", split on "-", and suits are matched with
 * contains().
 */
public class PlayingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public ImageView leftCard;
    public CircularProgress topTimer;
    public ImageView topCard;
    public ImageView rightCard;
    public ImageView bottomCard;
    public ImageView deckImage;
    public ImageView dealerBadgeImage;
    public ImageView bottomCardHide;
    public ImageView avatarView;
    public ImageView bidIcon;
    public TextView bootAmountTitle;
    public ConstraintLayout backMenuFrame;
    public SoundManager soundManager;
    public LinearLayout bottomBar;
    public Animation slideOutAnimation;
    public View leftSeatView;
    public TextView teamAScoreText;
    public View topSeatView;
    public TextView teamBScoreText;
    public View rightSeatView;
    public TextView bidText;
    public ConstraintLayout tableLayout;
    public int roundNumber;
    public LinearLayout bidPanelLeft;
    public ImageView bottomUserGiftIcon;
    public TextView bottomUserScore;
    public ImageView cardAnimImageRight;
    public TextView topUserScore;
    public TextView leftUserScore;
    public View bottomSeatView;
    public TextView rightUserScore;
    public FrameLayout cardContainer;
    public TextView roundText;
    public CircularProgress leftTimer;
    public CircularProgress bottomTimer;
    public int cardCount;
    public CircularProgress rightTimer;
    public final String logTag = getClass().getSimpleName();
    /**
     * One view per card slot. Hands larger than eight would index past this array.
     */
    public final ImageView[] cardImages = new ImageView[8];
    /**
     * Horizontal offsets per card. redrawCards reallocates it to the current hand size.
     */
    public int[] cardIds2 = new int[8];
    public final FrameLayout[] seatContainers = new FrameLayout[4];

    public boolean canPlayCard = false;
    public boolean isRoundActive = false;

    public final int seatBottom;
    public final int seatLeft;
    public final int seatTop;
    public final int seatRight;

    public String cardCodesBottom;
    public String cardCodesRight;
    public String cardCodesLeft;
    public String cardCodesTop;
    public final int dimColor;
    public final int highlightColor;
    public final String gameMode;
    public int trickCount;
    public final String[] cardCodes;
    public final int[] cardBackgroundRes;
    public final int[] cardDrawables;
    public final GameState gameState;
    public int currentSeat;
    public String bestCard;
    public int bidderSeat;
    public final HashMap<String, String> cardStateMap;

    /**
     * Tells whether the card at index of playedCards beats everything played so far in this trick.
     * With nothing played the loop never runs and the result is false. Every pass of the loop
     * evaluates the same card, so the result only depends on the final state.
     */
    public final boolean isWinningCard(int index) {
        boolean winning = false;
        for (int i = 0; i < gameState.playedCards.size(); i++) {
            ArrayList<String> played = gameState.playedCards;
            // If the trick was led with trump, a lead-suit card wins only when its rank is at
            // least the highest trump rank.
            if (played.size() > 0 && played.get(0).contains(gameState.trumpSuit)) {
                if (played.get(index).contains(getLeadSuit()) && getCardRank(played.get(index)) >= getHighestTrumpRank()) {
                    winning = true;
                }
            } else if (played.get(index).contains(getLeadSuit())) {
                // A lead-suit card can only win while no trump is on the table.
                if (!isTrumpOnTable()) {
                    int rank = getCardRank(played.get(index));
                    String leadSuit;
                    int highestRank;
                    if (played.size() >= 1) {
                        String[] parts = played.get(0).split("-");
                        leadSuit = parts[0];
                        highestRank = Integer.parseInt(parts[1]);
                    } else {
                        leadSuit = "N";
                        highestRank = 0;
                    }
                    // highest rank played so far in the lead suit
                    for (int j = 1; j < played.size(); j++) {
                        // The comparison is >= and includes the card itself, so a card equal to
                        // the current maximum counts as winning.
                        if (played.get(j).contains(leadSuit)) {
                            int otherRank = Integer.parseInt(played.get(j).split("-")[1]);
                            if (otherRank >= highestRank) {
                                highestRank = otherRank;
                            }
                        }
                    }
                    if (rank >= highestRank) {
                        winning = true;
                    }
                }
            } else if (played.get(index).contains(gameState.trumpSuit)
                    && (!isTrumpOnTable() || getCardRank(played.get(index)) >= getHighestTrumpRank())) {
                // A trump card wins on a trump-free table, or when it reaches the highest trump
                // rank. A card of any other suit never wins.
                winning = true;
            }
        }
        return winning;
    }

    /**
     * Handles a turn message shaped as {"data":{"seat","time","hs"?}}. Any JSON or view error is
     * caught and logged, and the rest of the update is skipped.
     */
    public final void handleTurnUpdate(String message) {
        try {
            if (soundManager != null)
                SoundManager.stopAllSounds();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            // All four timers are hidden first so that only the seat started by startTurnTimer
            // below is visible.
            bottomTimer.setVisibility(View.GONE);
            topTimer.setVisibility(View.GONE);
            leftTimer.setVisibility(View.GONE);
            rightTimer.setVisibility(View.GONE);


            JSONObject root = new JSONObject(message);
            JSONObject data = root.getJSONObject("data");

            final int seat = data.getInt("seat");
            // The value is unused, but getLong throws when "time" is missing, which aborts
            // everything after this point.
            data.getLong("time");

            // A leadSuit of "N" starts a new trick. The table is cleared and trickCount takes the
            // seat whose turn it is.
            if (gameState.leadSuit.equals("N")) {
                resetPlayViews();
                trickCount = seat;
            }

           // Play is locked for every seat. It is unlocked only in the bottom-seat branch, before
           // redrawCards, which reads canPlayCard.
           canPlayCard =false;
           isRoundActive = false;

            int h = 0;
            if (data.has("hs")) {
                h = data.getInt("hs");

            }
            if (h == 1) {
                // In mode "K" the hs=1 step is skipped completely.
                if(!gameMode.equals("K")) {

                    currentSeat = seat;
                    if (seat == seatBottom) {

                        showTrumpOption(h, seat);
                    } else {

                        sendOhcMessage(seat);
                    }
                }
            } else {
                if (seat != seatBottom)
                {
                    // Posted on the main-thread Handler with a 200 ms delay, and only for other
                    // seats when hs is not 1.
                    new Handler().postDelayed(new PlayingDelayedTask(this, seat, 2), 200);

                }
            }

            if(seat == seatBottom)
            {
                Log.e("PlayerTurn: ", "______RUSH_________");
                try {
                    if (SoundManager.isLoaded() && PreferenceManager.isSoundOn()) {
                        SoundManager.soundPool.play(SoundManager.turnSoundId, SoundManager.volume,
                                SoundManager.volume, 1, 0, 1.0f);
                    }

                }catch (Exception e)
                {
                    e.printStackTrace();
                }


                if(backMenuFrame.getVisibility() == View.VISIBLE)
                {
                    backMenuFrame.setVisibility(View.GONE);
                    backMenuFrame.startAnimation(slideOutAnimation);
                    setButtonsEnabled(true);
                }

                // Both flags must be set before redrawCards, otherwise the hand is redrawn without
                // enabling the playable cards.
                isRoundActive = true;
                canPlayCard =true;
                redrawCards();
                boolean vibrate = PreferenceManager.isVibrationOn();
                if (vibrate) {
                    Vibrator v = (Vibrator) this
                            .getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrates for 500 ms.
                    v.vibrate(500);
                }

                // The notification is shown when the app is in the background, or in the
                // foreground behind a locked keyguard.
                if (isAppInForeground())


                {
                    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    if (keyguardManager.isKeyguardLocked()) {
                        showPushNotification();
                    }
                }
                else
                {
                    showPushNotification();
                }

            }

            startTurnTimer(seat);

            if (seat == seatBottom) {
                // With one card left, a bidder who has not yet set a trump plays it by hand. In
                // every other case it is sent automatically.
                if (gameState.myCards.size() == 1) {
                    if (gameState.trumpSuit.equals("N") && seat == bidderSeat) {
                        for (int i = 0; i < gameState.myCards.size(); i++) {
                            cardImages[i].setEnabled(true);
                            cardImages[i].setColorFilter(highlightColor);
                        }
                    } else {
                        gameState.myCards.size();
                        // With one card, size-1 is index 0.
                        int i3 = gameState.myCards.size() - 1;
                        sendCardToServer(i3);
                    }

                } else {
                    // With an empty hand and no trump set yet, the bidder is offered the trump
                    // choice again.
                    if (gameState.myCards.size() == 0) {
                        if (gameState.trumpSuit.equals("N")) {
                            if (seat == bidderSeat) {
                                showTrumpOption(1, seat);
                            }
                        }
                    } else {
                        String suits = getCardSuit(gameState.trumpCard);
                        boolean isTrumpSuits = isAllSameHukam(suits);

                        if (gameState.trumpSuit.equals("N")) {
                            if (seat == bidderSeat) {
                                if (isTrumpSuits) {
                                    showTrumpOption(1, seat);
                                }

                            }
                        }

                    }

                }

                tableLayout.invalidate();

            } else {
                // Other seats' turns only reset the tint. The enabled state left by the last
                // redraw stays as it was.
                for (int i = 0; i < gameState.myCards.size(); i++) {
                    cardImages[i].setColorFilter(highlightColor);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the turn notification. The large icon is only set from Lollipop on.
     */
    public final Notification buildTurnNotification(Context context, PendingIntent pendingIntent){


        Notification notification;
        // The timestamp shown is one second ahead of the build time.
        long when = System.currentTimeMillis() + 1000L;

        Notification.Builder builder = new Notification.Builder(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.icon))
                    .setContentTitle("28 Card Game")
                    .setContentText("Take your turn...")
                    .setContentIntent(pendingIntent)
                    .setWhen(when);
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("28 Card Game")
                    .setContentText("Take your turn...")
                    .setContentIntent(pendingIntent)
                    .setWhen(when);
        }


        notification = builder.build();

        // Tapping the notification dismisses it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    /**
     * Gives each visible table card that holds the trump suit the matching cardBackgroundRes
     * image. A null code string throws, and the remaining seats are skipped.
     */
    public final void updateCardBackgrounds() {
        try {
            if (bottomCard.getVisibility() == View.VISIBLE) {
                if (cardCodesBottom.contains(gameState.trumpSuit)) {
                    // There is no break, so when several cardCodes are contained in the string,
                    // the last one in array order sets the background.
                    for (int i = 0; i < cardCodes.length; i++) {

                        if (cardCodesBottom.contains(cardCodes[i])) {

                            bottomCard.setBackgroundResource(cardBackgroundRes[i]);

                        }

                    }
                }
            }
            if (rightCard.getVisibility() == View.VISIBLE) {
                if (cardCodesRight.contains(gameState.trumpSuit)) {

                    for (int i = 0; i < cardCodes.length; i++) {

                        if (cardCodesRight.contains(cardCodes[i])) {

                            rightCard.setBackgroundResource(cardBackgroundRes[i]);

                        }

                    }

                }
            }
            if (leftCard.getVisibility() == View.VISIBLE) {
                if (cardCodesLeft.contains(gameState.trumpSuit)) {
                    for (int i = 0; i < cardCodes.length; i++) {

                        if (cardCodesLeft.contains(cardCodes[i])) {

                            leftCard.setBackgroundResource(cardBackgroundRes[i]);

                        }

                    }

                }

            }
            if (topCard.getVisibility() == View.VISIBLE) {
                if (cardCodesTop.contains(gameState.trumpSuit)) {

                    for (int i = 0; i < cardCodes.length; i++) {

                        if (cardCodesTop.contains(cardCodes[i])) {

                            topCard.setBackgroundResource(cardBackgroundRes[i]);

                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first equal card from the hand of the left, top or right seat. Any other
     * handType, including seatBottom, changes nothing. A null card throws once the hand is
     * non-empty.
     */
    public final void removeCard(String card, int handType) {
        Objects.toString(gameState.leftCards);

        if (handType == seatLeft) {
            for (int i = 0; i < gameState.leftCards.size(); i++) {
                if (card.equals(gameState.leftCards.get(i))) {
                     gameState.leftCards.remove(i);
                    break;
                }
            }

        } else if (handType == seatTop) {
            for (int i = 0; i < gameState.topCards.size(); i++) {
                if (card.equals(gameState.topCards.get(i))) {
                    gameState.topCards.remove(i);
                     break;
                }
            }

        } else if (handType == seatRight) {
            for (int i = 0; i < gameState.rightCards.size(); i++) {
                if (card.equals(gameState.rightCards.get(i))) {

                    gameState.rightCards.remove(i);

                    break;
                }
            }
        }


    }

    /**
     * Rebuilds the bottom hand from gameState.myCards: layout, images, trump backgrounds, then
     * enabled state and tint.
     */
    public final void redrawCards() {
        gameState.myCards.size();
        // Every slot is hidden first, so cards from a larger previous hand do not stay on screen.
        for (int i = 0; i < cardImages.length; i++) {
            cardImages[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < cardImages.length; i++) {
            if (cardImages[i].getAnimation() != null) {
                cardImages[i].clearAnimation();
            }
            tableLayout.invalidate();
            cardImages[i].setVisibility(View.GONE);
        }


        refreshLayout();

        for (int i = 0; i < gameState.myCards.size(); i++) {

            try {
                cardImages[i].setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sorting happens before images are assigned, so slot i shows sorted card i.
        gameState.myCards = sortCards(gameState.myCards);
        getResources().getDimension(R.dimen._42sdp);
        getResources().getDimension(R.dimen._62sdp);

        // Every card gets this left margin. A negative value makes neighbouring cards overlap.
        int margin = (int)getResources().getDimension(R.dimen._minus16sdp);

        // As in updateCardBackgrounds, when several codes match, the last matching code decides
        // the image.
        for (int i = 0; i < gameState.myCards.size(); i++) {
            for (int j = 0; j < cardCodes.length; j++) {
                try {

                    if (gameState.myCards.get(i).contains(cardCodes[j])) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT

                        );

                        layoutParams.topMargin =0;
                        layoutParams.leftMargin = margin;
                        cardImages[i].setLayoutParams(layoutParams);
                        cardImages[i].setImageResource(cardDrawables[j]);



                        cardImages[i].setColorFilter(highlightColor);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (gameState.myCards.size() > 0) {
            cardIds2 = new int[gameState.myCards.size()];

            cardCount = bottomCard.getBottom() / 3 + (int) getResources().getDimension(R.dimen._25sdp);
            // Offsets start at minus half the bar width, and x flips sign at the middle. With 8
            // cards and a 400 px bar they come out as -200, -100, -66, -50, -40, 33, 40, 100,
            // because integer division truncates. Before layout the width is 0, so every offset is
            // 0. With one card only the first offset is set.
            cardIds2[0] = -(bottomBar.getWidth()/2);
            int x = cardIds2[0];
            Log.e(logTag, "RedrawCards: w "+ bottomBar.getWidth() + " h "+bottomBar.getHeight() + " l-r "+bottomBar.getLeft()+"-"+bottomBar.getRight());

            Log.e(logTag, "RedrawCards: middle "+((cardIds2.length / 2) + 1));

            // offsets shrink towards the middle card, then grow again mirrored on the other side
            for (int i = 1, j = 2; i < cardIds2.length; i++) {
                cardIds2[i] = x / j;
                if (j == (cardIds2.length / 2) + 1) {
                    x = -cardIds2[0];
                }
                if (i < (cardIds2.length / 2) + 1) {
                    j++;
                } else {
                    if (j == (cardIds2.length / 2) + 1) {
                        j -= 2;
                    }
                    j--;
                }

            }
            Log.e(logTag, "RedrawCards: x "+Arrays.toString(cardIds2)+" y "+cardCount );

        }




        // Once a trump is chosen, trump cards in the hand use the cardBackgroundRes image in place
        // of the normal one.
        if (!gameState.trumpSuit.equals("N")) {
            for (int i = 0; i < gameState.myCards.size(); i++) {
                for (int k = 0; k < cardCodes.length; k++) {
                    if (gameState.myCards.get(i).contains(gameState.trumpSuit)) {
                        if (gameState.myCards.get(i).contains(cardCodes[k])) {
                            try {
                                cardImages[i].setImageResource(cardBackgroundRes[k]);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        if (canPlayCard) {
            cardStateMap.size();
            for (int i = 0; i < gameState.myCards.size(); i++) {

                try {
                    // Nothing played yet means the bottom seat leads.
                    if (gameState.playedCards.size() == 0) {
                        String activeHukam = gameState.trumpCard;

                        // A bidder leading before trump is set cannot lead the suit of trumpCard.
                        // Those cards are dimmed and disabled, and all others stay playable.
                        if(bidderSeat == seatBottom )
                        {

                            String type = getCardSuit(activeHukam);

                            if(gameState.trumpSuit.equals("N"))
                            {

                                isAllSameHukam(type);

                                if(gameState.myCards.get(i).contains(type))
                                {

                                    cardImages[i].setColorFilter(dimColor);
                                    cardImages[i].setEnabled(false);
                                }
                                else
                                {
                                    cardImages[i].setEnabled(true);
                                    cardImages[i].setColorFilter(highlightColor);

                                }
                            }
                            else
                            {
                                cardImages[i].setEnabled(true);
                                cardImages[i].setColorFilter(highlightColor);
                            }
                        }
                        else{
                            cardImages[i].setEnabled(true);
                            cardImages[i].setColorFilter(highlightColor);

                        }

                    } else {
                        // When isCurrentInPlayedList() is true, only cards containing the lead
                        // suit stay enabled.
                        if (isCurrentInPlayedList()) {

                            if (gameState.myCards.get(i).contains(gameState.leadSuit)) {
                                cardImages[i].setEnabled(true);
                                cardImages[i].setColorFilter(highlightColor);

                            } else {
                                cardImages[i].setEnabled(false);
                                cardImages[i].setColorFilter(dimColor);

                                }
                        } else {
                            cardImages[i].setEnabled(true);
                            cardImages[i].setColorFilter(highlightColor);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Without the turn, only the tint is reset. Enabled flags keep their previous values.
            try {

                for (int i = 0; i < gameState.myCards.size(); i++) {
                    cardImages[i].setColorFilter(highlightColor);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Shown again at the end because the first pass ran before images and layout params were
        // set.
        for (int i = 0; i < gameState.myCards.size(); i++) {
            try {
                cardImages[i].setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates bestCard with the card stored under key in cardStateMap. Returns true only when
     * bestCard changed. A missing key or a null bestCard throws inside the try and returns false.
     */
    public final boolean pickHighestCard(String key) {

        try {
            boolean canPlay = true;

            // With an empty map nothing happens and bestCard keeps its value.
            if (cardStateMap.size() > 1) {
                cardStateMap.size();
                cardStateMap.toString();
                cardStateMap.get(key);
                cardStateMap.get(key).contains(gameState.leadSuit);
                bestCard.contains(gameState.leadSuit);

                if (cardStateMap.get(key).contains(gameState.leadSuit) && bestCard.contains(gameState.leadSuit)) {
                    String cardNumber = cardStateMap.get(key);
                    findCardIndex(Integer.parseInt(cardNumber.split("-")[1]));
                    findCardIndex(Integer.parseInt(bestCard.split("-")[1]));
                    // Ranks are compared through findCardIndex, not by their numeric value. A tie
                    // keeps the earlier card.
                    if (findCardIndex(Integer.parseInt(cardNumber.split("-")[1])) > findCardIndex(Integer.parseInt(bestCard.split("-")[1]))) {
                        bestCard = cardNumber;
                        return canPlay;
                    }
                } else {
                    String cardNumber = cardStateMap.get(key);
                    // A trump card replaces a non-trump best card outright. A card that is neither
                    // lead suit nor trump never replaces it.
                    if (cardNumber.contains(gameState.trumpSuit)) {
                        String trumpCardNumber = cardStateMap.get(key);
                        bestCard.contains(gameState.trumpSuit);
                        if (!bestCard.contains(gameState.trumpSuit)) {
                            bestCard = trumpCardNumber;
                            return canPlay;
                        } else {
                            findCardIndex(Integer.parseInt(trumpCardNumber.split("-")[1]));
                            findCardIndex(Integer.parseInt(bestCard.split("-")[1]));
                            if (findCardIndex(Integer.parseInt(trumpCardNumber.split("-")[1])) > findCardIndex(Integer.parseInt(bestCard.split("-")[1]))) {
                                bestCard = trumpCardNumber;
                                return canPlay;
                            }

                        }
                    }
                }

            } else if (cardStateMap.size() == 1) {

                // The first card of a trick becomes bestCard. This still returns false.
                bestCard = cardStateMap.get(key);
                cardStateMap.size();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
