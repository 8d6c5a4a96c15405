/*
 * Routes Android Handler messages to the screen that owns them. Each instance holds an integer
 * kind and an owner object, and handleMessage switches first on kind, then on message.what,
 * casting owner to the screen class that kind selects. Kind 6 is passed to
 * dispatchActivityMessage, which drives the card table: leaving, turn timeout, redeal, new hand,
 * name check and bonus collection. The other kinds serve the store, daily bonus, dashboard,
 * result, profile, settings and quest screens. Payloads travel in what, arg1 and obj, and several
 * branches send messages or runnables to other screens' static handlers, so those handlers must
 * exist before such messages arrive. Most branches change views directly, which Android allows
 * only on the thread that created them, so the Handler using this callback must run on that
 * thread.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.welritia.twentyeightcardgameoffline.ActivityQuestAchivement;
import com.welritia.twentyeightcardgameoffline.BuyChips;
import com.welritia.twentyeightcardgameoffline.DailyBonus3;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.GameStatus;
import com.welritia.twentyeightcardgameoffline.LosWin_Screen;
import com.welritia.twentyeightcardgameoffline.PlayingActivity;
import com.welritia.twentyeightcardgameoffline.ProfileScreen;
import com.welritia.twentyeightcardgameoffline.R;
import com.welritia.twentyeightcardgameoffline.Setting_Screen;

import app.ads.callbacks.RewardedAdManager;
import app.billing.BillingManager;
import app.billing.PrefUtils;
import app.game.model.GameState;
import app.ui2.FontLoader;
import app.ui2.GameDialogs;
import app.navigation.Navigator;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import utils.PreferenceManager;

/**
 * Shared handler callback; {@code kind} selects which owner's messages are handled.
 */
public final class MessageDispatcher implements Handler.Callback {
    /**
     * Chooses the branch of handleMessage: 0 ActivityQuestAchivement, 1 BuyChips, 2 DailyBonus3, 3
     * DashBoard_Screen, 4 GameStatus, 6 PlayingActivity, 7 ProfileScreen, 8 Setting_Screen; 5 and
     * any other value ignore every message.
     */
    public final int kind;
    /**
     * The screen acted on; it is cast to the class that kind selects, so a mismatched pair throws
     * ClassCastException on the first message that branch acts on.
     */
    public final Object owner;

    /**
     * Pairs a kind with its owner; nothing is checked here, so keeping the two consistent is up to
     * the caller.
     */
    public MessageDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Handles game-table messages for kind 6; every branch casts owner to PlayingActivity and
     * returns at once, so each what code runs exactly one block, and unknown codes do nothing.
     */
    private void dispatchActivityMessage(Message message) {
        // Loop index for restoring the bonus chip labels in the 1121 branch.
        int i = 0;
        switch (message.what) {
            // Leaving the table: pending tasks and the turn timer are cancelled first, and only
            // then is the activity finished.
            case 2009:
                PlayingActivity playingActivity = (PlayingActivity) this.owner;
                playingActivity.cancelPendingTasks();
                playingActivity.cancelTimer();
                playingActivity.finish();
                return;
            // Turn timeout for the seat held in gameState.currentSeat at the moment the message is
            // handled, not when it was sent.
            case 4649:
                PlayingActivity turnActivity = (PlayingActivity) this.owner;
                turnActivity.onTimerFinished(turnActivity.gameState.currentSeat);
                return;
            // Full reset and redeal: clears every card list and score, hides seat markers and
            // played cards, deals again, then schedules two follow-ups at 1200 ms and 2500 ms.
            // Vibration is switched off here; the 1017 branch switches it back on.
            case 4648:
                GameDialogs.vibrateEnabled = false;
                PlayingActivity redealActivity = (PlayingActivity) this.owner;
                // The three arrays list seats in the same order, bottom, left, top, right, so one
                // index hides all three views of a seat.
                android.view.View[] seatHighlights = {redealActivity.bottomTurnIndicator, redealActivity.leftTurnIndicator, redealActivity.topTurnIndicator, redealActivity.rightTurnIndicator};
                android.view.View[] seatTimers = {redealActivity.bottomTimer, redealActivity.leftTimer, redealActivity.topTimer, redealActivity.rightTimer};
                android.view.View[] seatBadges = {redealActivity.dealerIconBottom, redealActivity.dealerIconLeft, redealActivity.dealerIconTop, redealActivity.dealerIconRight};
                for (int seat = 0; seat < seatHighlights.length; seat++) {
                    // 8 is View.GONE and 4, used further down, is View.INVISIBLE; invisible views
                    // keep their layout space, gone ones do not.
                    seatHighlights[seat].setVisibility(8);
                    seatTimers[seat].setVisibility(8);
                    seatBadges[seat].setVisibility(8);
                }
                // winnerFrame is made INVISIBLE here and GONE near the end of the branch, so it
                // ends up taking no space.
                redealActivity.winnerFrame.setVisibility(4);
                redealActivity.activeCardList.clear();
                redealActivity.gameState.roundCards.clear();
                redealActivity.gameState.trickCards.clear();
                redealActivity.gameState.handCards.clear();
                redealActivity.gameState.leftCards.clear();
                redealActivity.gameState.topCards.clear();
                redealActivity.gameState.rightCards.clear();
                redealActivity.gameState.dealtCards.clear();
                redealActivity.gameState.allCards.clear();
                // The timer is cancelled and also nulled, so later turnTimer != null checks treat
                // it as stopped.
                if (redealActivity.turnTimer != null) {
                    redealActivity.turnTimer.cancel();
                    redealActivity.turnTimer = null;
                }
                redealActivity.activeCardList.clear();
                // All round state returns to seat 0 and zero points with awaitingRound set, so the
                // next deal starts from seat 0, the bottom seat in the arrays above.
                redealActivity.isRoundActive = false;
                redealActivity.isActive = false;
                redealActivity.trickLeadSeat = 0;
                GameState gameState = redealActivity.gameState;
                gameState.currentSeat = 0;
                redealActivity.teamBPoints = 0;
                redealActivity.teamAPoints = 0;
                redealActivity.playerTeamWon = false;
                redealActivity.awaitingRound = true;
                redealActivity.bottomPoints = 0;
                redealActivity.bidderSeat = 0;
                redealActivity.hukamSeat = 0;
                redealActivity.gameState.leadSeat = 0;
                redealActivity.gameState.winnerSeat = 0;
                redealActivity.targetPoints = 0;
                redealActivity.gameState.turnCount = 0;
                redealActivity.consecutivePasses = 0;
                redealActivity.currentBid = 0;
                redealActivity.trickCardCount = 0;
                gameState.roundCards.clear();
                gameState.trickCards.clear();
                gameState.handCards.clear();
                gameState.leftCards.clear();
                gameState.topCards.clear();
                gameState.rightCards.clear();
                gameState.dealtCards.clear();
                gameState.allCards.clear();
                redealActivity.dealerIconBottom.setVisibility(8);
                redealActivity.dealerIconLeft.setVisibility(8);
                redealActivity.dealerIconTop.setVisibility(8);
                redealActivity.dealerIconRight.setVisibility(8);
                redealActivity.hukumIcon.setVisibility(8);
                redealActivity.deckImage.setVisibility(4);
                if (redealActivity.rightPlayedCard.getAnimation() != null) {
                    redealActivity.rightPlayedCard.clearAnimation();
                }
                if (redealActivity.leftPlayedCard.getAnimation() != null) {
                    redealActivity.leftPlayedCard.clearAnimation();
                }
                if (redealActivity.bottomCard.getAnimation() != null) {
                    redealActivity.bottomCard.clearAnimation();
                }
                if (redealActivity.topPlayedCard.getAnimation() != null) {
                    redealActivity.topPlayedCard.clearAnimation();
                }
                redealActivity.rightPlayedCard.setVisibility(8);
                redealActivity.leftPlayedCard.setVisibility(8);
                redealActivity.bottomCard.setVisibility(8);
                redealActivity.topPlayedCard.setVisibility(8);
                // gameState's trump and current suit are set to "N" while the activity's own
                // trumpSuit is set to empty; code comparing either field must use the value that
                // field gets here.
                redealActivity.gameState.trumpSuit = "N";
                redealActivity.trumpSuit = "";
                redealActivity.gameState.currentSuit = "N";
                if (redealActivity.turnTimer != null) {
                    redealActivity.turnTimer.cancel();
                    redealActivity.turnTimer = null;
                }
                redealActivity.bottomBidLabel.setText("");
                redealActivity.leftBidLabel.setText("");
                redealActivity.topBidLabel.setText("");
                redealActivity.rightBidLabel.setText("");
                // Score labels get their starting texts with 0 points, matching teamAPoints and
                // teamBPoints zeroed above.
                redealActivity.teamAScoreText.setText("Team A: 0 ");
                redealActivity.teamBScoreText.setText("Team B: 0 ");
                redealActivity.leftUserScore.setText("0");
                redealActivity.topUserScore.setText("0");
                redealActivity.rightUserScore.setText("0");
                redealActivity.bottomUserScore.setText("0");
                redealActivity.leftUserScore.setVisibility(8);
                redealActivity.topUserScore.setVisibility(8);
                redealActivity.rightUserScore.setVisibility(8);
                redealActivity.bottomUserScore.setVisibility(8);
                // Size unit 0 is TypedValue.COMPLEX_UNIT_PX, so the bid title is sized in pixels
                // from GameDialogs.scaleWidthF(40).
                redealActivity.bidTitle.setTextSize(0, GameDialogs.scaleWidthF(40.0f));
                redealActivity.bidTitle.setText("Bid");
                redealActivity.bidTitle.setTextColor(redealActivity.getResources().getColor(R.color.black_back));
                redealActivity.bidTitle.setVisibility(4);
                redealActivity.passButton.setVisibility(8);
                redealActivity.leftBidLabel.setVisibility(4);
                redealActivity.topBidLabel.setVisibility(4);
                redealActivity.rightBidLabel.setVisibility(4);
                redealActivity.bottomBidLabel.setVisibility(4);
                // Bid buttons are reset from 0 before the old tasks are cancelled and the hand is
                // dealt again.
                redealActivity.updateBidButtons(0);
                // cancelPendingTasks runs before the new deal and before both postDelayed calls
                // below, so what it cancels cannot include these follow-ups.
                redealActivity.cancelPendingTasks();
                redealActivity.redrawCards();
                redealActivity.showTurnIndicator(0);
                redealActivity.distributeCards();
                // The static handler is shared with the activity; when absent it is created here,
                // bound to the looper of the thread running this callback.
                if (PlayingActivity.handler == null) {
                    PlayingActivity.handler = new Handler();
                }
                // First follow-up, 1200 ms after the deal: PlayingActivityRunnable with this
                // dispatcher and variant 0.
                PlayingActivity.handler.postDelayed(new PlayingActivityRunnable(this, 0), 1200);
                redealActivity.timeListLayout.setVisibility(8);
                redealActivity.timeListLayout.setVisibility(8);
                redealActivity.winnerFrame.setVisibility(8);
                // Input wait ends and the back button is enabled again with the back_playing
                // background, so the player can leave during the redeal.
                redealActivity.awaitingInput = false;
                redealActivity.backButton.setEnabled(true);
                redealActivity.backButton.setBackgroundResource(R.drawable.back_playing);
                // Second follow-up, posted on the main looper 2500 ms from here as task 18 of
                // PlayingActivityTask.
                new Handler(Looper.getMainLooper()).postDelayed(new PlayingActivityTask(redealActivity, 18), 2500);
                redealActivity.bidTitle.setVisibility(4);
                redealActivity.actionPanel.setVisibility(4);
                redealActivity.topBidLabel.setVisibility(4);
                redealActivity.bottomBidLabel.setVisibility(4);
                redealActivity.rightBidLabel.setVisibility(4);
                redealActivity.leftBidLabel.setVisibility(4);
                redealActivity.leftPlayedCard.setVisibility(8);
                redealActivity.rightPlayedCard.setVisibility(8);
                redealActivity.bottomCard.setVisibility(8);
                redealActivity.topPlayedCard.setVisibility(8);
                return;
            // Starts a new hand from the JSON text in message.obj. The flags before the try are
            // always applied; everything inside it is skipped after the first exception, so a null
            // obj, bad JSON, or a missing "data" or "time" key prints the stack trace and leaves
            // the table only partly reset.
            case 1017:
                PlayingActivity newGameActivity = (PlayingActivity) this.owner;
                newGameActivity.isGameOver = false;
                newGameActivity.isGameStarted = true;
                newGameActivity.wasPaused = false;
                // Turns vibration back on after the 4648 redeal turned it off.
                GameDialogs.vibrateEnabled = true;
                newGameActivity.isSortEnabled = false;
                GameDialogs.tutorialDone = true;
                GameDialogs.isVideoForAvatar = false;
                newGameActivity.gameConfig.rewarded = false;
                try {
                    // 0 is View.VISIBLE: an open back menu is hidden with slideOutAnimation and
                    // setButtonsEnabled(true) restores the table buttons.
                    if (((PlayingActivity) this.owner).backMenuFrame.getVisibility() == 0) {
                        ((PlayingActivity) this.owner).backMenuFrame.setVisibility(8);
                        ((PlayingActivity) this.owner).backMenuFrame.startAnimation(((PlayingActivity) this.owner).slideOutAnimation);
                        ((PlayingActivity) this.owner).setButtonsEnabled(true);
                    }
                    android.view.View[] seatHighlights3 = {newGameActivity.bottomTurnIndicator, newGameActivity.leftTurnIndicator, newGameActivity.topTurnIndicator, newGameActivity.rightTurnIndicator};
                    android.view.View[] seatTimers3 = {newGameActivity.bottomTimer, newGameActivity.leftTimer, newGameActivity.topTimer, newGameActivity.rightTimer};
                    android.view.View[] seatBadges3 = {newGameActivity.dealerIconBottom, newGameActivity.dealerIconLeft, newGameActivity.dealerIconTop, newGameActivity.dealerIconRight};
                    for (int seat = 0; seat < seatHighlights3.length; seat++) {
                        seatHighlights3[seat].setVisibility(8);
                        seatTimers3[seat].setVisibility(8);
                        seatBadges3[seat].setVisibility(8);
                    }
                    // Expected payload: an object whose "data" member holds an int "time";
                    // getJSONObject and getInt throw when a key is absent, and the catch below
                    // absorbs it.
                    JSONObject jsonObject = new JSONObject(message.obj.toString()).getJSONObject("data");
                    ((PlayingActivity) this.owner).countdownSeconds = jsonObject.getInt("time");
                    ((PlayingActivity) this.owner).winnerFrame.setVisibility(4);
                    ((PlayingActivity) this.owner).activeCardList.clear();
                    ((PlayingActivity) this.owner).bottomHandView.setVisibility(0);
                    ((PlayingActivity) this.owner).leftHandView.setVisibility(0);
                    ((PlayingActivity) this.owner).topHandView.setVisibility(0);
                    ((PlayingActivity) this.owner).rightHandView.setVisibility(0);
                    ((PlayingActivity) this.owner).countdownSeconds /= 1000;
                    ((PlayingActivity) this.owner).countdownSeconds = Math.round(((PlayingActivity) this.owner).countdownSeconds);
                    ((PlayingActivity) this.owner).cancelTimer();
                    ((PlayingActivity) this.owner).gameState.handCards.clear();
                    ((PlayingActivity) this.owner).gameState.leftCards.clear();
                    ((PlayingActivity) this.owner).gameState.topCards.clear();
                    ((PlayingActivity) this.owner).gameState.rightCards.clear();
                    ((PlayingActivity) this.owner).redrawCards();
                    ((PlayingActivity) this.owner).showTurnIndicator(0);
                    if (PlayingActivity.handler == null) {
                        PlayingActivity.handler = new Handler();
                    }
                    ((PlayingActivity) this.owner).resetTable();
                    // resetTable stops the bonus timer, and onResume does not restart it (wasPaused
                    // is cleared above): it goes on from the time it had left.
                    ((PlayingActivity) this.owner).initBonusTimer();
                    // Dealer seat moves 4 to 1, 1 to 2, 2 to 3, 3 to 4; for example dealer 2
                    // becomes 3. Any value outside 1 to 4, including 0, is left unchanged.
                    if (((PlayingActivity) this.owner).dealerSeat == 4) {
                        ((PlayingActivity) this.owner).dealerSeat = 1;
                    } else if (((PlayingActivity) this.owner).dealerSeat == 1) {
                        ((PlayingActivity) this.owner).dealerSeat = 2;
                    } else if (((PlayingActivity) this.owner).dealerSeat == 2) {
                        ((PlayingActivity) this.owner).dealerSeat = 3;
                    } else if (((PlayingActivity) this.owner).dealerSeat == 3) {
                        ((PlayingActivity) this.owner).dealerSeat = 4;
                    }
                    ((PlayingActivity) this.owner).bidTitle.setVisibility(4);
                    ((PlayingActivity) this.owner).actionPanel.setVisibility(4);
                    ((PlayingActivity) this.owner).topBidLabel.setVisibility(4);
                    ((PlayingActivity) this.owner).bottomBidLabel.setVisibility(4);
                    ((PlayingActivity) this.owner).rightBidLabel.setVisibility(4);
                    ((PlayingActivity) this.owner).leftBidLabel.setVisibility(4);
                    ((PlayingActivity) this.owner).leftPlayedCard.setVisibility(8);
                    ((PlayingActivity) this.owner).rightPlayedCard.setVisibility(8);
                    ((PlayingActivity) this.owner).bottomCard.setVisibility(8);
                    ((PlayingActivity) this.owner).topPlayedCard.setVisibility(8);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Checks the player's name from a JSON reply in message.obj: only when "err" is false
            // and "data" has "rjgame" is userName stored, and an empty name sends the player to
            // DashBoard_Screen and finishes the table. A missing "err" or "data" throws
            // JSONException, which is printed and otherwise ignored.
            case 1022:
                try {
                    JSONObject json = new JSONObject(message.obj.toString());
                    if (!json.getBoolean("err")) {
                        JSONObject data = json.getJSONObject("data");
                        if (data.has("uin")) {
                            data.getString("uin");
                        }
                        if (data.has("rjgame")) {
                            ((PlayingActivity) this.owner).gameConfig.userName = data.getString("rjgame");
                            if (((PlayingActivity) this.owner).gameConfig.userName.length() == 0) {
                                Intent intent = new Intent(((PlayingActivity) this.owner).getApplicationContext(), DashBoard_Screen.class);
                                ((PlayingActivity) this.owner).startActivity(intent);
                                ((PlayingActivity) this.owner).finish();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            // Bonus collection. The stored collect count is the index of the slot being collected,
            // so that slot's labels are marked before the count moves; the count then cycles 0, 1,
            // 2, 3, back to 0. Example: count 1 marks slot 1, stores 2, and starts the timer with
            // delayValues[2]; count 3 marks slot 3, stores 0, restores every chip label and
            // restarts at delayValues[0]. The label and delay arrays therefore need at least four
            // entries.
            case 1121:
                PlayingActivity bonusActivity = (PlayingActivity) this.owner;
                bonusActivity.bonusChipTexts[PreferenceManager.getPlayingBonusCollectCount()].setText("Collected");
                bonusActivity.bonusTimeTexts[PreferenceManager.getPlayingBonusCollectCount()].setText("" + bonusActivity.formatElapsedTime(bonusActivity.delayValues[PreferenceManager.getPlayingBonusCollectCount()]));
                bonusActivity.bonusTimeFrames[PreferenceManager.getPlayingBonusCollectCount()].setBackgroundResource(R.drawable.bgtimer);
                // The screen is refreshed through Navigator after the slot is marked and before
                // the count is advanced.
                app.navigation.Navigator.refresh(bonusActivity);
                if (PreferenceManager.getPlayingBonusCollectCount() >= 3) {
                    PrefUtils.saveInt(PreferenceManager.prefs, "playing_bonus_collect_count", 0);
                    while (i < bonusActivity.bonusChipTexts.length) {
                        bonusActivity.bonusChipTexts[i].setText("" + bonusActivity.bonusChipAmounts[i] + " Chips");
                        i++;
                    }
                } else {
                    // Both paths write the key that getPlayingBonusCollectCount reads; this one
                    // commits directly, the reset above goes through PrefUtils.
                    int nextCount = PreferenceManager.getPlayingBonusCollectCount() + 1;
                    PreferenceManager.prefs.edit().putInt("playing_bonus_collect_count", nextCount).commit();
                }
                // The count is read again after the write, so the timer uses the next slot's
                // delay, not the one just collected.
                bonusActivity.startTimer(bonusActivity.delayValues[PreferenceManager.getPlayingBonusCollectCount()]);
                return;
            default:
                return;
        }
    }

    /**
     * Handler.Callback entry: switches on kind, not on what, so each instance answers only its own
     * screen's codes. Returning false lets the Handler's own handleMessage run afterwards; only
     * kind 6 returns true, which stops handling there.
     */
    @Override
    public final boolean handleMessage(Message message) {
        // Loop index for clearing the 28 avatar flags in kind 7.
        int i = 0;
        switch (this.kind) {
            // ActivityQuestAchivement: 2052 finishes it; every path returns false.
            case 0:
                if (message.what != 2052) {
                    return false;
                }
                ((ActivityQuestAchivement) this.owner).finish();
                return false;
            // BuyChips: 6696 refreshes the chip grid, 8858 reports a failed purchase by its arg1
            // code, 5565 credits a completed Purchase carried in obj, and 2009 closes the screen.
            case 1:
                int buyChipsWhat = message.what;
                // Either arg1 value refreshes the grid the same way; the adapter null check skips
                // a grid that has no adapter yet.
                if (buyChipsWhat == 6696) {
                    if (message.arg1 == 0) {
                        BuyChips buyChips = (BuyChips) this.owner;
                        if (buyChips.chipsGrid.getAdapter() != null) {
                            ((BuyChipsAdapter) buyChips.chipsGrid.getAdapter()).notifyDataSetChanged();
                        }
                    } else {
                        BuyChips buyChips2 = (BuyChips) this.owner;
                        if (buyChips2.chipsGrid.getAdapter() != null) {
                            ((BuyChipsAdapter) buyChips2.chipsGrid.getAdapter()).notifyDataSetChanged();
                        }
                    }
                } else if (buyChipsWhat == 8858) {
                    // arg1 carries a result code: 1 refreshes the grid and shows the cancelled
                    // dialog, 7 the already-purchased dialog, 3 the compatibility alert; any other
                    // code shows nothing.
                    int i3 = message.arg1;
                    if (i3 == 1) {
                        BuyChips buyChips3 = (BuyChips) this.owner;
                        if (buyChips3.chipsGrid.getAdapter() != null) {
                            ((BuyChipsAdapter) buyChips3.chipsGrid.getAdapter()).notifyDataSetChanged();
                        }
                        buyChips3.showAlertDialog(buyChips3, "Purchase is Cancelled.\nPlease try again.", "Purchase Failed");
                    } else if (i3 == 7) {
                        PreferenceManager.isRemoveAdPurchased();
                        BuyChips buyChips4 = (BuyChips) this.owner;
                        buyChips4.showAlertDialog(buyChips4, "You have already purchase this pack\nPlease press restore button.", "Already Purchased");
                    } else if (i3 == 3) {
                        BuyChips buyChips5 = (BuyChips) this.owner;
                        buyChips5.showAlertDialog(buyChips5, "Play service isn't compatible.", "Alert");
                    }
                } else if (buyChipsWhat == 5565) {
                    BuyChips buyChips6 = (BuyChips) this.owner;
                    // obj must be a Purchase with at least one product, or the cast or get(0)
                    // throws.
                    Purchase purchase = (Purchase) message.obj;
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        return false;
                    }
                    String str = (String) purchase.getProducts().get(0);
                    GameDialogs gameDialogs = buyChips6.displayHelper;
                    String str2 = "0 Chips Credited in your account";
                    String str3 = "Purchase chips successfully";
                    long j = 0;
                    // The loop stops at the first match; the remove-ads test does not depend on
                    // i4, so when it matches it is decided on the first pass, and with an empty
                    // productIds list nothing is credited.
                    for (int i4 = 0; i4 < gameDialogs.productIds.size(); i4++) {
                        if (((String) purchase.getProducts().get(0)).equalsIgnoreCase("28cardsofflineremoveads")) {
                            gameDialogs.logEvent("Store", "remove ads purchase pack.");
                            if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                                PreferenceManager.isRemoveAdPurchased();
                            }
                            PreferenceManager.setRemoveAdPurchased();
                            PreferenceManager.isRemoveAdPurchased();
                            // Message 9955 is handled in kind 3 below by hiding greedyLayout and
                            // templateFrame; it is sent only when DashBoard_Screen's static
                            // backHandler exists.
                            Message message2 = new Message();
                            message2.what = 9955;
                            if (DashBoard_Screen.backHandler != null) {
                                DashBoard_Screen.backHandler.sendMessage(message2);
                            }
                            str2 = "Remove Ad Successfully..!!";
                            str3 = "Purchase Successful";
                            break;
                        }
                        String str4 = (String) purchase.getProducts().get(0);
                        List list = gameDialogs.productIds;
                        Log.e("PURCHASE", "onProductPurchase: " + str4 + " | " + ((String) list.get(i4)));
                        if (((String) purchase.getProducts().get(0)).equalsIgnoreCase((String) list.get(i4))) {
                            j = buyChips6.chipPrices[i4];
                            str2 = PreferenceManager.formatNumber("" + j) + " Chips Credited in your account";
                            break;
                        }
                    }
                    // Credited on the stored balance, which the cached count may lag behind.
                    PreferenceManager.setChips(gameDialogs.chipBalance = PreferenceManager.getChips() + j);
                    // Navigator.refresh runs only after the new balance has been saved.
                    Navigator.refresh(buyChips6);
                    // The success dialog, on the UI thread.
                    final String successMessage = str2, successTitle = str3;
                    buyChips6.runOnUiThread(() -> buyChips6.showAlertDialog(buyChips6, successMessage, successTitle));
                } else if (buyChipsWhat == 2009) {
                    BuyChips buyChips7 = (BuyChips) this.owner;
                    if (!buyChips7.isFinishing()) {
                        buyChips7.finish();
                        buyChips7.overridePendingTransition(0, R.anim.to_lefttoright);
                    }
                }
                return false;
            // DailyBonus3: 2308 disables both collect buttons at once, then after 50 ms runs
            // DailyBonusVideoRunnable variant 0 on the screen's mainHandler; 8574 and 4657 run
            // variants 1 and 2 on the UI thread. The buttons stay disabled through that delay.
            case 2:
                int bonusWhat = message.what;
                if (bonusWhat == 2308) {
                    ((DailyBonus3) this.owner).collectDoubleButton.setEnabled(false);
                    ((DailyBonus3) this.owner).collectButton.setEnabled(false);
                    DailyBonus3.mainHandler.postDelayed(new DailyBonusVideoRunnable(this, 0), 50L);
                } else if (bonusWhat == 8574) {
                    ((DailyBonus3) this.owner).runOnUiThread(new DailyBonusVideoRunnable(this, 1));
                } else if (bonusWhat == 4657) {
                    ((DailyBonus3) this.owner).runOnUiThread(new DailyBonusVideoRunnable(this, 2));
                }
                return false;
            // DashBoard_Screen. The first four codes are separate if tests, each of which runs and
            // then falls through to the else-if chain below, which handles the remaining codes.
            case 3:
                // 8847 redraws the chips button from the stored balance.
                if (message.what == 8847) {
                    ((DashBoard_Screen) this.owner).chipsButton.setText("" + PreferenceManager.formatAmount(PreferenceManager.getChips()));
                }
                // 9956 buys the store item at index arg1 of storeSkuDetails. The purchase is
                // wrapped in a task that runs at once when the billing client is ready and is
                // otherwise handed to startServiceConnection. The SKU string is kept in
                // feedbackText.
                if (message.what == 9956) {
                    DashBoard_Screen dashboard = (DashBoard_Screen) this.owner;
                    SkuDetails skuDetails = dashboard.gameConfig.storeSkuDetails.get(message.arg1);
                    Objects.toString(skuDetails);
                    BillingManager billingManager = dashboard.billingManager;
                    Runnable purchaseTask = () -> billingManager.initiatePurchaseFlow(skuDetails);
                    if (billingManager.ready) {
                        purchaseTask.run();
                    } else {
                        billingManager.startServiceConnection(purchaseTask);
                    }
                    dashboard.feedbackText = skuDetails.getSku();
                }
                // 9955, sent by BuyChips after the remove-ads purchase, hides greedyLayout and
                // templateFrame.
                if (message.what == 9955) {
                    ((DashBoard_Screen) this.owner).greedyLayout.setVisibility(8);
                    ((DashBoard_Screen) this.owner).templateFrame.setVisibility(8);
                }
                if (message.what == 2509) {
                    PreferenceManager.prefs.getInt("ExitBannerCount", 0);
                }
                int dashboardWhat = message.what;
                // 7777 starts a DashBoardTask with no arguments.
                if (dashboardWhat == 7777) {
                    new DashBoardTask((DashBoard_Screen) this.owner).execute(new String[0]);
                } else if (dashboardWhat == 30084) {
                    if (PreferenceManager.prefs.getInt("GameExit_count_Rate", 0) >= 2) {
                        PrefUtils.saveInt(PreferenceManager.prefs, "GameExit_count_Rate", 0);
                        ((DashBoard_Screen) this.owner).gameConfig.showRateUsDialog((DashBoard_Screen) this.owner);
                        ((DashBoard_Screen) this.owner).gameConfig.logEvent("Rate Us ", "Playing Exit Rate Now");
                    }
                    if (!PreferenceManager.prefs.getBoolean("Connected", true) && PreferenceManager.prefs.getBoolean("RateUsShow", true) && PreferenceManager.prefs.getInt("GameExit_count", 0) >= 8 && PreferenceManager.prefs.getBoolean("isshowrateus111", true)) {
                        PrefUtils.saveBoolean(PreferenceManager.prefs, "isshowrateus111", false);
                        PrefUtils.saveInt(PreferenceManager.prefs, "GameExit_count", 0);
                    }
                    DashBoard_Screen dashboard = (DashBoard_Screen) this.owner;
                    Intent intent = new Intent(dashboard, LosWin_Screen.class);
                    intent.putExtra("chips", dashboard.gameConfig.totalWon);
                    dashboard.startActivity(intent);
                    dashboard.overridePendingTransition(R.anim.from_righttoleft, 0);
                } else if (dashboardWhat == 30083) {
                    DashBoard_Screen dashboard = (DashBoard_Screen) this.owner;
                    dashboard.gameConfig.showAlertDialog(dashboard, true, true, "You don't have enough chips! Buy Now..!", "Out of Chips");
                } else if (dashboardWhat == 1018) {
                    Intent intent = new Intent(((DashBoard_Screen) this.owner).getApplicationContext(), PlayingActivity.class);
                    intent.putExtra("DATA", message.obj.toString());
                    DashBoard_Screen dashboard = (DashBoard_Screen) this.owner;
                    dashboard.startActivity(intent);
                    dashboard.overridePendingTransition(R.anim.actanim, 0);
                } else if (dashboardWhat == 1011) {
                    Message forwardMessage = new Message();
                    forwardMessage.what = 1011;
                    forwardMessage.obj = message.obj.toString();
                    if (message.what == 1011) {
                        // Handed to the game screen once it has had time to open.
                        new Handler().postDelayed(() -> PlayingActivity.handler.sendMessage(forwardMessage), 2000);
                    }
                } else if (dashboardWhat == 30081) {
                    if (((DashBoard_Screen) this.owner).isNetworkConnected()) {
                        RewardedAdManager rewardedAdManager = DashBoard_Screen.rewardedAd;
                        if (rewardedAdManager == null || !rewardedAdManager.isLoaded()) {
                            GameDialogs.pendingVideoRequest = true;
                            GameDialogs.showWhenLoaded = true;
                            ((DashBoard_Screen) this.owner).showAlertDialog((DashBoard_Screen) this.owner, false, "Video Loading process is running...", "Please wait");
                            if (rewardedAdManager == null) {
                                // No manager yet: one is made as the dashboard makes it, and it starts loading at once.
                                DashBoard_Screen.rewardedAd = new RewardedAdManager(((DashBoard_Screen) this.owner).getApplicationContext(), new ScreenHolder((DashBoard_Screen) this.owner), ((DashBoard_Screen) this.owner).getString(R.string.reward_video_id));
                            }
                            // loadAd runs on both paths, so an existing manager that has not
                            // loaded is asked to load again.
                            DashBoard_Screen.rewardedAd.loadAd();
                        } else {
                            DashBoard_Screen.rewardedAd.showAd((DashBoard_Screen) this.owner);
                        }
                    } else {
                        DashBoard_Screen dashboard = (DashBoard_Screen) this.owner;
                        dashboard.showAlertDialog(dashboard, false, "No network is available. Please check your \n network connections.", "No Internet Available");
                    }
                } else if (dashboardWhat == 2122) {
                    ((DashBoard_Screen) this.owner).gameConfig.showRateUsDialog((DashBoard_Screen) this.owner);
                    ((DashBoard_Screen) this.owner).gameConfig.logEvent("Rate Us ", "Daily Bonus Rate Now");
                } else if (dashboardWhat == 2049) {
                    // The hint needs Count_day of 7 or more and Rate_Us unset; Count_day resets
                    // only when the hint shows, while a set Rate_Us just keeps the hint hidden.
                    if (PreferenceManager.prefs.getInt("Count_day", 0) >= 7) {
                        if (!PreferenceManager.prefs.getBoolean("Rate_Us", false)) {
                            PrefUtils.saveInt(PreferenceManager.prefs, "Count_day", 0);
                            ((DashBoard_Screen) this.owner).rateUsText.setVisibility(0);
                            // The rate-us hint shows for 8 seconds.
                            new Handler().postDelayed(() -> ((DashBoard_Screen) this.owner).rateUsText.setVisibility(View.GONE), 8000);
                        } else {
                            ((DashBoard_Screen) this.owner).rateUsText.setVisibility(8);
                        }
                    }
                    DashBoard_Screen dashboard = (DashBoard_Screen) this.owner;
                    if (!PreferenceManager.prefs.getBoolean("Enjoy", false)) {
                        GameDialogs gameDialogs = dashboard.gameConfig;
                        // Ask again only when a stored date exists and differs from today.
                        if ((gameDialogs.todayDate != PreferenceManager.prefs.getInt("Enjoy_Date", 0) && PreferenceManager.prefs.getInt("Enjoy_Date", 0) != 0) || ((gameDialogs.todayMonth != PreferenceManager.prefs.getInt("Enjoy_Month", 0) && PreferenceManager.prefs.getInt("Enjoy_Month", 0) != 0) || (gameDialogs.todayYear != PreferenceManager.prefs.getInt("Enjoy_Year", 0) && PreferenceManager.prefs.getInt("Enjoy_Year", 0) != 0))) {
                            // Dialog built by hand: feature 1 is Window.FEATURE_NO_TITLE, and the
                            // alert_dialog_new layout is shared with the 2052 dialog below.
                            Dialog dialog = new Dialog(dashboard, R.style.Theme_Transparent);
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(R.layout.alert_dialog_new);
                            dialog.setCancelable(false);
                            Window window = dialog.getWindow();
                            Objects.requireNonNull(window);
                            window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                            new FontLoader(dashboard.getAssets());
                            FrameLayout mainFrame = (FrameLayout) dialog.findViewById(R.id.main_frm);
                            LinearLayout buttonRow = (LinearLayout) dialog.findViewById(R.id.lnr_btn);
                            TextView titleText = (TextView) dialog.findViewById(R.id.txt_title);
                            TextView messageText = (TextView) dialog.findViewById(R.id.txt_message);
                            Button feedbackButton = (Button) dialog.findViewById(R.id.btn_free);
                            Button rateButton = (Button) dialog.findViewById(R.id.btn_buy);
                            ImageView closeButton = (ImageView) dialog.findViewById(R.id.img_close);
                            titleText.setTextSize(0, GameDialogs.scaleWidthF(40.0f));
                            messageText.setTextSize(0, GameDialogs.scaleWidthF(30.0f));
                            feedbackButton.setTextSize(0, GameDialogs.scaleWidthF(30.0f));
                            rateButton.setTextSize(0, GameDialogs.scaleWidthF(30.0f));
                            titleText.setTypeface(FontLoader.poetsenFont);
                            messageText.setTypeface(FontLoader.poetsenFont);
                            feedbackButton.setTypeface(FontLoader.poetsenFont);
                            rateButton.setTypeface(FontLoader.poetsenFont);
                            titleText.setText("Enjoying Game??");
                            messageText.setText("Let Us Know!\nRate & Help Us Make Game \nEven Better..!!");
                            feedbackButton.setText("Send FeedBack");
                            rateButton.setText("Rate Us");
                            closeButton.setVisibility(0);
                            // Sizes scale from a 1280 by 720 reference, and gravity 17 is
                            // Gravity.CENTER: on a 1920 by 1080 screen the frame is 1920*700/1280
                            // = 1050 by 1080*410/720 = 615 pixels.
                            mainFrame.setLayoutParams(new FrameLayout.LayoutParams((GameDialogs.screenWidth * 700) / 1280, (GameDialogs.screenHeight * 410) / 720, 17));
                            FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
                            closeParams.height = GameDialogs.scaleWidthPx(70);
                            closeParams.width = closeParams.height;
                            closeParams.rightMargin = GameDialogs.scaleWidthPx(5);
                            FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) titleText.getLayoutParams();
                            titleParams.height = GameDialogs.scaleWidthPx(70);
                            titleParams.width = GameDialogs.scaleWidthPx(670);
                            ((FrameLayout.LayoutParams) buttonRow.getLayoutParams()).bottomMargin = GameDialogs.scaleHeightPx(20);
                            LinearLayout.LayoutParams feedbackParams = (LinearLayout.LayoutParams) feedbackButton.getLayoutParams();
                            feedbackParams.width = GameDialogs.scaleWidthPx(250);
                            feedbackParams.height = GameDialogs.scaleWidthPx(85);
                            LinearLayout.LayoutParams rateParams = (LinearLayout.LayoutParams) rateButton.getLayoutParams();
                            rateParams.leftMargin = GameDialogs.scaleWidthPx(20);
                            rateParams.width = GameDialogs.scaleWidthPx(250);
                            rateParams.height = GameDialogs.scaleWidthPx(85);
                            // -2 is WRAP_CONTENT; side margins scale from 10 on a 720-high
                            // reference, e.g. 15 pixels at a height of 1080.
                            FrameLayout.LayoutParams messageParams = new FrameLayout.LayoutParams(-2, -2, 17);
                            int sideMargin = (GameDialogs.screenHeight * 10) / 720;
                            messageParams.leftMargin = sideMargin;
                            messageParams.rightMargin = sideMargin;
                            messageText.setLayoutParams(messageParams);
                            // Each listener is given the dashboard and this dialog; the close icon
                            // uses DashboardDismissListener.
                            rateButton.setOnClickListener(new RateAppListener(dashboard, dialog));
                            feedbackButton.setOnClickListener(new FeedbackEmailListener(dashboard, dialog));
                            closeButton.setOnClickListener(new DashboardDismissListener(dashboard, dialog));
                            GameDialogs.showDialogSafely(dialog);
                            PreferenceManager.prefs.getInt("Enjoy_Date", 0);
                            PreferenceManager.prefs.getInt("Enjoy_Month", 0);
                            PreferenceManager.prefs.getInt("Enjoy_Year", 0);
                        }
                        // At 20 or more games today's date is stored on every such message, after
                        // the check above. So no dialog shows while all three stored parts are 0;
                        // on a later day the changed date shows it once, and today is stored again
                        // right after.
                        if (PreferenceManager.getGamePlayed() >= 20) {
                            PrefUtils.saveInt(PreferenceManager.prefs, "Enjoy_Date", gameDialogs.todayDate);
                            PrefUtils.saveInt(PreferenceManager.prefs, "Enjoy_Month", gameDialogs.todayMonth);
                            PrefUtils.saveInt(PreferenceManager.prefs, "Enjoy_Year", gameDialogs.todayYear);
                            PreferenceManager.prefs.getInt("Enjoy_Date", 0);
                            PreferenceManager.prefs.getInt("Enjoy_Month", 0);
                            PreferenceManager.prefs.getInt("Enjoy_Year", 0);
                        }
                    }
                    // arg1 is the reward; it is widened to long before being added to the stored
                    // chips.
                    long rewardChips = message.arg1;
                    PreferenceManager.setChips(PreferenceManager.getChips() + rewardChips);
                    ((DashBoard_Screen) this.owner).runOnUiThread(new PendingAction((DashBoard_Screen) this.owner, rewardChips));
                } else if (dashboardWhat == 22223) {
                    // 22223 reloads videoTimerSeconds from VIDEO_TIMER, default 180, only when
                    // gameConfig.lastTitle is non-empty and parses as a JSON object; a parse
                    // failure is printed and the old value stays.
                    try {
                        GameDialogs gameDialogs = ((DashBoard_Screen) this.owner).gameConfig;
                        if (!TextUtils.isEmpty(gameDialogs.lastTitle)) {
                            new JSONObject(gameDialogs.lastTitle);
                            ((DashBoard_Screen) this.owner).videoTimerSeconds = PreferenceManager.prefs.getInt("VIDEO_TIMER", 180);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (dashboardWhat == 2316) {
                    if (((DashBoard_Screen) this.owner).exitRequested) {
                        ((DashBoard_Screen) this.owner).finish();
                    }
                } else if (dashboardWhat == 2052) {
                    if (GameDialogs.interstitialPending) {
                        ((DashBoard_Screen) this.owner).showInterstitialAd();
                        GameDialogs.interstitialPending = false;
                    }
                    String chipsAmount = message.obj.toString();
                    DashBoard_Screen dashboard = (DashBoard_Screen) this.owner;
                    String claimedText = PreferenceManager.formatNumber(chipsAmount) + " Chips Added";
                    Dialog dialog = new Dialog(dashboard, R.style.Theme_Transparent);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.alert_dialog_new);
                    dialog.setCancelable(false);
                    Window window = dialog.getWindow();
                    Objects.requireNonNull(window);
                    window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    new FontLoader(dashboard.getAssets());
                    FrameLayout mainFrame = (FrameLayout) dialog.findViewById(R.id.main_frm);
                    LinearLayout buttonRow = (LinearLayout) dialog.findViewById(R.id.lnr_btn);
                    TextView titleText = (TextView) dialog.findViewById(R.id.txt_title);
                    TextView messageText = (TextView) dialog.findViewById(R.id.txt_message);
                    Button freeButton = (Button) dialog.findViewById(R.id.btn_free);
                    Button okButton = (Button) dialog.findViewById(R.id.btn_buy);
                    ImageView closeButton = (ImageView) dialog.findViewById(R.id.img_close);
                    titleText.setTextSize(0, GameDialogs.scaleWidthF(40.0f));
                    messageText.setTextSize(0, GameDialogs.scaleWidthF(30.0f));
                    freeButton.setTextSize(0, GameDialogs.scaleWidthF(30.0f));
                    okButton.setTextSize(0, GameDialogs.scaleWidthF(30.0f));
                    titleText.setTypeface(FontLoader.poetsenFont);
                    messageText.setTypeface(FontLoader.poetsenFont);
                    freeButton.setTypeface(FontLoader.poetsenFont);
                    okButton.setTypeface(FontLoader.poetsenFont);
                    titleText.setText("Claimed");
                    messageText.setText("" + claimedText);
                    freeButton.setText("Free Chips");
                    okButton.setText("OK");
                    closeButton.setVisibility(8);
                    okButton.setVisibility(0);
                    freeButton.setVisibility(8);
                    mainFrame.setLayoutParams(new FrameLayout.LayoutParams((GameDialogs.screenWidth * 700) / 1280, (GameDialogs.screenHeight * 410) / 720, 17));
                    FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
                    closeParams.height = GameDialogs.scaleWidth(70);
                    closeParams.width = closeParams.height;
                    closeParams.rightMargin = GameDialogs.scaleWidth(5);
                    FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) titleText.getLayoutParams();
                    titleParams.height = GameDialogs.scaleWidth(70);
                    titleParams.width = GameDialogs.scaleWidth(670);
                    ((FrameLayout.LayoutParams) buttonRow.getLayoutParams()).bottomMargin = GameDialogs.scaleHeight(20);
                    LinearLayout.LayoutParams freeParams = (LinearLayout.LayoutParams) freeButton.getLayoutParams();
                    freeParams.width = GameDialogs.scaleWidth(250);
                    freeParams.height = GameDialogs.scaleWidth(85);
                    LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                    okParams.width = GameDialogs.scaleWidth(250);
                    okParams.height = GameDialogs.scaleWidth(85);
                    FrameLayout.LayoutParams messageParams = new FrameLayout.LayoutParams(-2, -2, 17);
                    int sideMargin = (GameDialogs.screenHeight * 10) / 720;
                    messageParams.leftMargin = sideMargin;
                    messageParams.rightMargin = sideMargin;
                    messageText.setLayoutParams(messageParams);
                    okButton.setOnClickListener(new DashboardDialogClickListener(dashboard, dialog));
                    GameDialogs.showDialogSafely(dialog);
                } else if (dashboardWhat == 9999) {
                    Log.e(((DashBoard_Screen) this.owner).className, "handleMessage: show Ads ");
                    ((DashBoard_Screen) this.owner).showInterstitialAd();
                }
                return false;
            // GameStatus: 1022 finishes it once, 5775 and 9352 run ViewVisibilityRunnable variants
            // 1 and 0 on the UI thread, and 5643 closes any video dialog and shows the reward
            // message. The log line runs for every message.
            case 4:
                Log.e("winnerscreen", ">>>>InitHandler>>>>>");
                int statusWhat = message.what;
                if (statusWhat == 1022) {
                    GameStatus finishingStatus = (GameStatus) this.owner;
                    if (!finishingStatus.isFinishing()) {
                        finishingStatus.finish();
                    }
                } else if (statusWhat == 5775) {
                    Log.e("visible", ">>winner  >>> videoLoadForWinner GONE>>>");
                    ((GameStatus) this.owner).runOnUiThread(new ViewVisibilityRunnable(this, 1));
                } else if (statusWhat == 9352) {
                    Log.e("visible", ">>winner  >>> videoLoadForWinner VISIBLE>>>");
                    ((GameStatus) this.owner).runOnUiThread(new ViewVisibilityRunnable(this, 0));
                } else if (statusWhat == 5643) {
                    // The video dialog is dismissed only if showing, but the field is nulled in
                    // both cases, so a later null check sees no video dialog.
                    GameStatus gameStatus = (GameStatus) this.owner;
                    Dialog videoDialog = gameStatus.videoDialog;
                    if (videoDialog != null) {
                        if (videoDialog.isShowing()) {
                            gameStatus.videoDialog.dismiss();
                        }
                        gameStatus.videoDialog = null;
                    }
                    // The amount shown is read from PreferenceManager.getVideoChips when the
                    // message is handled.
                    gameStatus.gameConfig.showMessageDialog(gameStatus, PreferenceManager.getVideoChips() + " Chips Rewarded!\n Watch Again & Get More Rewards!!", "Reward Bonus", false);
                }
                return false;
            // Kind 5 ignores every message.
            case 5:
                return false;
            // Game table; returning true stops the Handler from also running its own
            // handleMessage.
            case 6:
                dispatchActivityMessage(message);
                return true;
            // ProfileScreen: 8847 redraws the chips text, 4650 applies the chosen avatar and then
            // sends 28, and 28 marks one avatar as selected in the grid.
            case 7:
                if (message.what == 8847) {
                    ((ProfileScreen) this.owner).chipsText.setText("" + PreferenceManager.formatAmount(PreferenceManager.getChips()));
                }
                // 4650: the open alert and profile dialogs are closed, the avatar at
                // chosenAvatarIndex replaces any user picture (USER_PICTURE is emptied), and both
                // the resource id and the index are saved. It then sends 28 with the same index,
                // so the grid selection is updated by a later message, not by this one.
                if (message.what == 4650) {
                    ProfileScreen profileScreen = (ProfileScreen) this.owner;
                    Dialog alertDialog = profileScreen.alertDialog;
                    if (alertDialog != null) {
                        if (alertDialog.isShowing()) {
                            profileScreen.alertDialog.dismiss();
                        }
                        profileScreen.alertDialog = null;
                    }
                    profileScreen.userImage.setImageResource((Integer) profileScreen.avatarImages.get(profileScreen.chosenAvatarIndex));
                    PreferenceManager.prefs.edit().putString("USER_PICTURE", "").commit();
                    int avatarResource = (Integer) profileScreen.avatarImages.get(profileScreen.chosenAvatarIndex);
                    PrefUtils.saveInt(PreferenceManager.prefs, "AVATR_IMAGE", avatarResource);
                    PrefUtils.saveInt(PreferenceManager.prefs, "AVATAR_INDEX", profileScreen.chosenAvatarIndex);
                    Dialog profileDialog = profileScreen.profileDialog;
                    if (profileDialog != null) {
                        profileDialog.dismiss();
                    }
                    Message selectMessage = new Message();
                    selectMessage.what = 28;
                    selectMessage.arg1 = profileScreen.chosenAvatarIndex;
                    if (ProfileScreen.profileHandler != null) {
                        ProfileScreen.profileHandler.sendMessage(selectMessage);
                    } else {
                        // With no profileHandler, a plain Handler on this thread's looper is
                        // created and stored before the message is sent.
                        ProfileScreen.profileHandler = new Handler();
                        ProfileScreen.profileHandler.sendMessage(selectMessage);
                    }
                }
                // Exactly one avatar stays marked: all 28 flags are cleared, then arg1's is set,
                // so avatarSelected needs at least 28 entries and arg1 must index into it.
                // Example: arg1 5 leaves only entry 5 TRUE before the adapter redraws.
                if (message.what == 28) {
                    int selectedIndex = message.arg1;
                    while (i < 28) {
                        ((ProfileScreen) this.owner).avatarSelected.set(i, Boolean.FALSE);
                        i++;
                    }
                    ((ProfileScreen) this.owner).avatarSelected.set(selectedIndex, Boolean.TRUE);
                    ((ProfileScreen) this.owner).profileAdapter.notifyDataSetChanged();
                }
                return false;
            // Setting_Screen: 2009 finishes it with the to_lefttoright exit animation; other codes
            // are ignored.
            case 8:
                if (message.what != 2009) {
                    return false;
                }
                Setting_Screen settingScreen = (Setting_Screen) this.owner;
                settingScreen.finish();
                settingScreen.overridePendingTransition(0, R.anim.to_lefttoright);
                return false;
            default:
                return false;
        }
    }
}
