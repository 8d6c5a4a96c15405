/*
 * Each instance holds the playing activity and a task id, and run switches on the id. A step
 * either changes views and game state directly or schedules another step, such as a DelayedUiTask,
 * PlayingAnimationRunnable or EmptyTaskRunnable. Several ids only hop to the UI thread with
 * runOnUiThread (1 to 3, 5 to 16, 15 to 26, 17 to 28). Others chain through
 * PlayingActivity.handler with delays: 3 posts 14 after 1.5 s, and 13 posts 17 at 1.2 s and 18 at
 * 2.5 s. The steps share the activity's views, its gameState and the static handler, which ids 3,
 * 12 and 25 use without creating it.
 */
package app.ui;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import app.ads.AdManager;
import app.game.model.GameState;
import app.ui2.FlipAnimation;
import app.ui2.FontLoader;
import app.ui2.GameDialogs;
import com.welritia.twentyeightcardgameoffline.GameStatus;
import com.welritia.twentyeightcardgameoffline.PlayingActivity;
import com.welritia.twentyeightcardgameoffline.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import utils.FlipImageView;
import utils.PreferenceManager;

// Runs one step of the playing screen's UI flow, chosen by the task id.
public final class PlayingActivityTask implements Runnable {
    public final PlayingActivity activity;
    /**
     * Ids 1 to 28 each have their own case; 0 and any other value run the default restore step.
     */
    public final int task;

    public PlayingActivityTask(PlayingActivity activity, int task) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only case 23 assigns trumpCard.
        String trumpCard;
        PlayingActivity activity = this.activity;
        // The default case covers task 0 and any unlisted id. It restores the panels, re-enables
        // back, and closes the back menu only if it is showing.
        switch (task) {
            default:
                activity.actionPanel.setVisibility(View.VISIBLE);
                activity.hukumPanel.setVisibility(View.VISIBLE);
                activity.actionPanel.bringToFront();
                activity.hukumCardPanel.setVisibility(View.VISIBLE);
                activity.bidLayout.setVisibility(View.GONE);
                activity.awaitingInput = false;
                activity.backButton.setEnabled(true);
                activity.backButton.setBackgroundResource(R.drawable.back_playing);
                if (activity.backMenuFrame.getVisibility() == View.VISIBLE) {
                    activity.backMenuFrame.setVisibility(View.GONE);
                    activity.backMenuFrame.startAnimation(activity.slideOutAnimation);
                    activity.setButtonsEnabled(true);
                    return;
                }
                return;
            case 1: {
                // runOnUiThread runs task 3 at once when already on the UI thread, otherwise it
                // queues it there.
                activity.runOnUiThread(new PlayingActivityTask(activity, 3));
                return;
            }
            case 2: {
                activity.refreshLayout();
                return;
            }
            case 3:
                // Hides the winner frame and overlay and sets awaitingRound, then task 14 runs
                // after 1.5 s; PlayingActivity.handler must be non-null here, unlike case 13,
                // which creates one if missing.
                activity.winnerFrame.setVisibility(View.GONE);
                activity.overlayImage.setVisibility(View.GONE);
                activity.awaitingRound = true;
                PlayingActivity.handler.postDelayed(new PlayingActivityTask(activity, 14), 1500);
                return;
            case 4:
                // Closes the time list only if it is still visible, so a list the user already
                // closed is left alone.
                if (activity.timeListLayout.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.scale_line_reverse);
                    if (activity.timeListLayout.getAnimation() != null) {
                        activity.timeListLayout.clearAnimation();
                    }
                    activity.timeListLayout.startAnimation(animation);
                    activity.timeListLayout.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    return;
                }
            case 5: {
                activity.runOnUiThread(new PlayingActivityTask(activity, 16));
                return;
            }
            case 6: {
                activity.runOnUiThread(new DelayedUiTask(activity, 1));
                return;
            }
            case 7:
                // Cases 7 to 10 each hide one seat's hidden-card view (left, right, top, bottom)
                // and then call showBackCards.
                activity.leftCardHide.setVisibility(View.GONE);
                activity.showBackCards();
                return;
            case 8:
                activity.rightCardHide.setVisibility(View.GONE);
                activity.showBackCards();
                return;
            case 9:
                activity.topCardHide.setVisibility(View.GONE);
                activity.showBackCards();
                return;
            case 10:
                activity.bottomCardHide.setVisibility(View.GONE);
                activity.showBackCards();
                return;
            case 11:
                // Same as case 24: shows all four seat scores and both team scores, then calls
                // distributeCards(seatBottom, 1).
                activity.bottomUserScore.setVisibility(View.VISIBLE);
                activity.leftUserScore.setVisibility(View.VISIBLE);
                activity.topUserScore.setVisibility(View.VISIBLE);
                activity.rightUserScore.setVisibility(View.VISIBLE);
                activity.teamAScoreText.setVisibility(View.VISIBLE);
                activity.teamBScoreText.setVisibility(View.VISIBLE);
                activity.distributeCards(activity.seatBottom, 1);
                return;
            // Task 12 is task 25 plus hiding deckImage, and it posts DelayedUiTask 3 where 25
            // posts 0. The timer callback runs only when vibrateEnabled is false. The delayed
            // action runs only when sorting is off.
            case 12: {
                activity.countdownText.setVisibility(View.GONE);
                activity.deckImage.setVisibility(View.GONE);
                activity.cardBack.setVisibility(View.GONE);
                GameState gameState = activity.gameState;
                activity.showTurnIndicator(gameState.currentSeat);
                if (!GameDialogs.vibrateEnabled) {
                    activity.onTimerFinished(gameState.currentSeat);
                }
                if (!activity.isSortEnabled) {
                    PlayingActivity.handler.postDelayed(new DelayedUiTask(activity, 3), 500);
                    return;
                }
                return;
            }
            case 13:
                // Hides the boot amounts and re-enables back, then runs the coin collect animation
                // before dealing.
                activity.bottomUserBootAmount.setVisibility(View.INVISIBLE);
                activity.leftUserBootAmount.setVisibility(View.INVISIBLE);
                activity.topUserBootAmount.setVisibility(View.INVISIBLE);
                activity.rightUserBootAmount.setVisibility(View.INVISIBLE);
                activity.backButton.setEnabled(true);
                activity.backButton.setBackgroundResource(R.drawable.back_playing);
                ImageView[] coinViews = activity.coinImageViews;
                activity.tableLayout.invalidate();
                activity.soundManager.playCoinSound();
                // coinCollectLayout is shown before the try block, so it stays visible even when
                // the coin animation fails.
                activity.coinCollectLayout.setVisibility(View.VISIBLE);
                // Any exception in the coin animation is swallowed, so distributeCards and the two
                // follow-up posts still run.
                try {
                    activity.tableLayout.invalidate();
                    activity.soundManager.playCoinSound();
                    activity.bootValueLayout.setVisibility(View.VISIBLE);
                    activity.bootAmountTitle.setVisibility(View.VISIBLE);
                    activity.scoreValueText.setVisibility(View.VISIBLE);
                    // Seven animations drive seven coin views, so coinImageViews must have at
                    // least seven entries; otherwise the loop throws and the remaining coins are
                    // skipped.
                    TranslateAnimation[] coinAnims = new TranslateAnimation[7];
                    // Both end offsets are dimension resources converted to pixels, and the log
                    // line prints them.
                    float dimension = activity.getResources().getDimension(R.dimen._59sdp);
                    float dimension2 = activity.getResources().getDimension(R.dimen._25sdp);
                    Log.e(activity.logTag, "MagicBoxCollectAnimation: x " + dimension + " y " + dimension2);
                    // Each coin flies from the table centre to the chip counter, one after another.
                    for (int index = 0; index < 7; index++) {
                        // TranslateAnimation takes fromX, toX, fromY, toY deltas, so each coin
                        // starts offset by half the screen size and ends at the same offset.
                        // Durations grow by 100 ms per coin: coin 0 takes 400 ms and coin 6 takes
                        // 1000 ms.
                        coinAnims[index] = new TranslateAnimation(GameDialogs.screenWidth / 2.0f, dimension, GameDialogs.screenHeight / 2.0f, dimension2);
                        coinAnims[index].setDuration(400L + index * 100L);
                    }
                    for (int index = 0; index < 7; index++) {
                        coinViews[index].setVisibility(View.VISIBLE);
                        coinViews[index].startAnimation(coinAnims[index]);
                        // Each coin's listener gets its index, so PlayingAnimationListener can
                        // tell which coin finished.
                        coinAnims[index].setAnimationListener(new PlayingAnimationListener(activity, index));
                    }
                } catch (Exception ignored) {
                }
                activity.distributeCards();
                // The handler is created if missing, so both follow-ups are posted: task 17 deals
                // through task 28 at 1.2 s, and task 18 sets the current seat at 2.5 s.
                if (PlayingActivity.handler == null) {
                    PlayingActivity.handler = new Handler();
                }
                PlayingActivity.handler.postDelayed(new PlayingActivityTask(activity, 17), 1200);
                if (PlayingActivity.handler == null) {
                    PlayingActivity.handler = new Handler();
                }
                PlayingActivity.handler.postDelayed(new PlayingActivityTask(activity, 18), 2500);
                // The pot shown is four times bidChips, so bidChips of 500 shows 2000.
                activity.scoreValueText.setText(" " + PreferenceManager.formatAmount(activity.bidChips * 4L));
                return;
            case 14: {
                // Does nothing if the activity is finishing. If isHukamSet is true, the flag is
                // cleared and this run shows no result.
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isHukamSet) {
                    activity.isHukamSet = false;
                    return;
                }
                activity.bidderName.setVisibility(View.GONE);
                activity.bootValueLayout.setVisibility(View.GONE);
                activity.leftBidLabel.setVisibility(View.INVISIBLE);
                activity.topBidLabel.setVisibility(View.INVISIBLE);
                activity.rightBidLabel.setVisibility(View.INVISIBLE);
                activity.bottomBidLabel.setVisibility(View.INVISIBLE);
                activity.bottomCardHide.setVisibility(View.GONE);
                activity.leftCardHide.setVisibility(View.GONE);
                activity.topCardHide.setVisibility(View.GONE);
                activity.leftCardHide.setVisibility(View.GONE);
                // Clears the played cards and hides every card image and each slot's face, shadow
                // and back views; cardShadowViews and cardBackViews must be at least as long as
                // cardFaceViews.
                activity.gameState.playedCards.clear();
                int cardIndex = 0;
                while (true) {
                    ImageView[] cards = activity.cardImages;
                    if (cardIndex >= cards.length) {
                        break;
                    }
                    cards[cardIndex].setVisibility(View.GONE);
                    cardIndex++;
                }
                for (int slot = 0; slot < activity.cardFaceViews.length; slot++) {
                    activity.cardFaceViews[slot].setVisibility(View.GONE);
                    activity.cardShadowViews[slot].setVisibility(View.GONE);
                    activity.cardBackViews[slot].setVisibility(View.GONE);
                }
                // GameStatus receives the round result as JSON text, a player count of 4, whether
                // the app is in the foreground and whether the player's team won.
                Intent intent = new Intent(activity.getApplicationContext(), GameStatus.class);
                intent.putExtra("DATA", activity.resultJson.toString());
                intent.putExtra("Player", 4);
                intent.putExtra("GameOn", activity.isAppInForeground());
                intent.putExtra("isShowDoublePay", false);
                intent.putExtra("isMeWinner", activity.playerTeamWon);
                // With ad removal bought, or with no interstitial ready, the result screen opens
                // at once. Otherwise it is stored as pendingAction and the ad is shown. If
                // adManager.interstitialAd is null or show throws, this run opens no result
                // screen.
                if (PreferenceManager.isRemoveAdPurchased()) {
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.from_toptobottom, 0);
                } else {
                    AdManager adManager = PreferenceManager.interstitialAd;
                    if (adManager == null || !adManager.isInterstitialReady()) {
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.from_toptobottom, 0);
                    } else {
                        Runnable afterAdAction = () -> {
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.from_toptobottom, 0);
                        };
                        try {
                            InterstitialAd interstitialAd = adManager.interstitialAd;
                            if (interstitialAd != null) {
                                adManager.pendingAction = afterAdAction;
                                interstitialAd.show(activity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // resetGame and isHukamOpened run right after the result screen or ad is launched,
                // not after either closes.
                activity.resetGame();
                activity.isHukamOpened = true;
                return;
            }
            case 15: {
                activity.runOnUiThread(new PlayingActivityTask(activity, 26));
                return;
            }
            case 16: {
                try {
                    // Shows the round result unless the activity is finishing; any exception from
                    // showRoundResult is logged and otherwise ignored.
                    if (activity.isFinishing()) {
                        return;
                    }
                    activity.showRoundResult();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
                return;
            }
            case 17: {
                activity.runOnUiThread(new PlayingActivityTask(activity, 28));
                return;
            }
            case 18: {
                activity.setCurrentSeat();
                return;
            }
            case 19:
                // Shows the front face of deckFlipImage. When animating is set, flipAnimation
                // plays toward frontDrawable; otherwise the drawable is set at once. flipped ends
                // as true, since it is set false and then toggled.
                FlipImageView flipImageView = activity.deckFlipImage;
                boolean wasAnimating = flipImageView.animating;
                flipImageView.flipped = false;
                if (wasAnimating) {
                    FlipAnimation flipAnimation = flipImageView.flipAnimation;
                    flipAnimation.endDrawable = flipImageView.frontDrawable;
                    flipAnimation.reverse = false;
                    flipImageView.startAnimation(flipAnimation);
                } else {
                    flipImageView.setImageDrawable(flipImageView.frontDrawable);
                }
                flipImageView.flipped ^= true;
                return;
            // Every code contained in hukamCardCode updates the deck images, so the last matching
            // index wins. cardDrawables must line up with cardCodes.
            case 20:
                int codeIndex = 0;
                while (true) {
                    String[] codes = activity.cardCodes;
                    if (codeIndex < codes.length) {
                        if (activity.hukamCardCode.contains(codes[codeIndex])) {
                            activity.deckFlipImage.setFlippedDrawable(activity.getResources().getDrawable(activity.cardDrawables[codeIndex]));
                            activity.deckImage.setImageResource(activity.cardDrawables[codeIndex]);
                        }
                        codeIndex++;
                    } else {
                        return;
                    }
                }
            case 21: {
                activity.runOnUiThread(new PlayingAnimationRunnable(activity, 1));
                return;
            }
            case 22:
                // The bid amount is shown in white with the Poetsen font. The bidder's name is
                // found by comparing bidderSeat with each seat; if no seat matches, bidderName
                // keeps its old text.
                activity.showTurnIndicator(activity.bidderSeat);
                int bidder = activity.bidderSeat;
                activity.bidTitle.setText("" + activity.currentBid);
                activity.bidTitle.setVisibility(View.VISIBLE);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is the pixel value scaleWidthF
                // returns for 40.
                activity.bidTitle.setTextSize(0, GameDialogs.scaleWidthF(40.0f));
                activity.bidTitle.setTypeface(FontLoader.poetsenFont);
                activity.highestBidTitle.setVisibility(View.VISIBLE);
                activity.bidderName.setVisibility(View.VISIBLE);
                activity.bidTitle.setTextColor(activity.getResources().getColor(R.color.white_text));
                if (bidder == activity.seatBottom) {
                    activity.bidderName.setText("" + activity.bottomUserName.getText().toString());
                }
                if (bidder == activity.seatLeft) {
                    activity.bidderName.setText("" + activity.leftUserName.getText().toString());
                }
                if (bidder == activity.seatTop) {
                    activity.bidderName.setText("" + activity.topUserName.getText().toString());
                }
                if (bidder == activity.seatRight) {
                    activity.bidderName.setText("" + activity.rightUserName.getText().toString());
                }
                // Bottom and top bid labels become INVISIBLE, while left and right become GONE.
                activity.bottomBidLabel.setVisibility(View.INVISIBLE);
                activity.leftBidLabel.setVisibility(View.GONE);
                activity.topBidLabel.setVisibility(View.INVISIBLE);
                activity.rightBidLabel.setVisibility(View.GONE);
                return;
            case 23: {
                int seat = activity.bidderSeat;
                GameState gameState = activity.gameState;
                // Only these three seats pick a card. Any other bidder seat gets an empty
                // trumpCard. The picked card is removed from that hand before animateHukam.
                if (seat == activity.seatLeft) {
                    trumpCard = PlayingActivity.findTrickWinner(GameState.pickTrumpSuit(gameState.leftCards), gameState.leftCards);
                    gameState.leftCards.remove(trumpCard);
                } else if (seat == activity.seatTop) {
                    trumpCard = PlayingActivity.findTrickWinner(GameState.pickTrumpSuit(gameState.topCards), gameState.topCards);
                    gameState.topCards.remove(trumpCard);
                } else if (seat == activity.seatRight) {
                    trumpCard = PlayingActivity.findTrickWinner(GameState.pickTrumpSuit(gameState.rightCards), gameState.rightCards);
                    gameState.rightCards.remove(trumpCard);
                } else {
                    trumpCard = "";
                }
                // gameState.trumpCard is set even when it is empty, then animateHukam runs for the
                // bidder with argument 1.
                gameState.trumpCard = trumpCard;
                activity.animateHukam(activity.bidderSeat, 1);
                return;
            }
            case 24:
                activity.bottomUserScore.setVisibility(View.VISIBLE);
                activity.leftUserScore.setVisibility(View.VISIBLE);
                activity.topUserScore.setVisibility(View.VISIBLE);
                activity.rightUserScore.setVisibility(View.VISIBLE);
                activity.teamAScoreText.setVisibility(View.VISIBLE);
                activity.teamBScoreText.setVisibility(View.VISIBLE);
                activity.distributeCards(activity.seatBottom, 1);
                return;
            case 25: {
                activity.countdownText.setVisibility(View.GONE);
                activity.cardBack.setVisibility(View.GONE);
                GameState gameState = activity.gameState;
                activity.showTurnIndicator(gameState.currentSeat);
                if (!GameDialogs.vibrateEnabled) {
                    activity.onTimerFinished(gameState.currentSeat);
                }
                if (!activity.isSortEnabled) {
                    PlayingActivity.handler.postDelayed(new DelayedUiTask(activity, 0), 500);
                    return;
                }
                return;
            }
            case 26: {
                activity.resetPlayViews();
                return;
            }
            case 27: {
                activity.runOnUiThread(new EmptyTaskRunnable(0));
                return;
            }
            case 28:
                // Marks the dealer, then deals with distributeCards(seatBottom, 0); cases 11 and
                // 24 pass 1 instead.
                activity.showDealerIcon(activity.dealerSeat);
                activity.distributeCards(activity.seatBottom, 0);
                return;
        }
    }
}
