package app.ui;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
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

import java.util.Objects;

import utils.FlipImageView;
import utils.PreferenceManager;

// Runs one step of the playing screen's UI flow, chosen by the task id.
public final class PlayingActivityTask implements Runnable {
    public final PlayingActivity activity;
    public final int task;

    public PlayingActivityTask(PlayingActivity activity, int task) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = task;
        String type;
        PlayingActivity activity = this.activity;
        // The default case covers task 0 and any unlisted id. Visibility values are Android's: 0
        // visible, 4 invisible, 8 gone. It restores the panels, re-enables back, and closes the
        // back menu only if it is showing.
        switch (i) {
            default:
                activity.actionPanel.setVisibility(0);
                activity.bidPanelLeft.setVisibility(0);
                activity.actionPanel.bringToFront();
                activity.bidPanelRight.setVisibility(0);
                activity.bidLayout.setVisibility(8);
                activity.awaitingInput = false;
                activity.backButton.setEnabled(true);
                activity.backButton.setBackgroundResource(R.drawable.back_playing);
                if (activity.backMenuFrame.getVisibility() == 0) {
                    activity.backMenuFrame.setVisibility(8);
                    activity.backMenuFrame.startAnimation(activity.slideOutAnimation);
                    activity.setButtonsEnabled(true);
                    return;
                }
                return;
            // Tasks 1, 5, 15 and 17 only hand on to another task on the UI thread: 1 to 3, 5 to
            // 16, 15 to 26, and 17 to 28.
            case 1: {
                Handler handler = PlayingActivity.handler;
                activity.runOnUiThread(new PlayingActivityTask(activity, 3));
                return;
            }
            case 2: {
                Handler handler = PlayingActivity.handler;
                activity.refreshLayout();
                return;
            }
            case 3:
                activity.overlayView2.setVisibility(8);
                activity.overlayImage.setVisibility(8);
                activity.awaitingRound = true;
                // After 1.5 s, task 14 ends the round unless the activity is finishing or
                // isHukamSet is set.
                PlayingActivity.handler.postDelayed(new PlayingActivityTask(activity, 14), 1500);
                return;
            // Task 4 hides the magic box info with the reverse animation and does nothing when it
            // is already hidden. Invisible keeps its layout space.
            case 4:
                if (activity.timeListLayout.getVisibility() == 0) {
                    Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.scale_line_reverse);
                    if (activity.timeListLayout.getAnimation() != null) {
                        activity.timeListLayout.clearAnimation();
                    }
                    activity.timeListLayout.startAnimation(animation);
                    activity.timeListLayout.setVisibility(4);
                    return;
                } else {
                    return;
                }
            case 5: {
                Handler handler = PlayingActivity.handler;
                activity.runOnUiThread(new PlayingActivityTask(activity, 16));
                return;
            }
            case 6: {
                Handler handler = PlayingActivity.handler;
                activity.runOnUiThread(new DelayedUiTask(activity, 1));
                return;
            }
            // Tasks 7 to 10 each hide a single view before showing the back cards.
            case 7:
                activity.avatarImage.setVisibility(8);
                activity.showBackCards();
                return;
            case 8:
                activity.cardAnimImageRight.setVisibility(8);
                activity.showBackCards();
                return;
            case 9:
                activity.bottomPlayerIcon.setVisibility(8);
                activity.showBackCards();
                return;
            case 10:
                activity.bottomCardHide.setVisibility(8);
                activity.showBackCards();
                return;
            // Tasks 11 and 24 do the same thing: show the score views and deal to the bottom seat
            // with mode 1.
            case 11:
                activity.bottomUserScore.setVisibility(0);
                activity.leftUserScore.setVisibility(0);
                activity.topUserScore.setVisibility(0);
                activity.rightUserScore.setVisibility(0);
                activity.teamAScoreText.setVisibility(0);
                activity.teamBScoreText.setVisibility(0);
                activity.distributeCards(activity.seatBottom, 1);
                return;
            // Task 12 is task 25 plus hiding deckImage, and it posts DelayedUiTask 3 where 25
            // posts 0. The timer callback runs only when vibrateEnabled is false. The delayed
            // action runs only when sorting is off.
            case 12: {
                activity.countdownText.setVisibility(8);
                activity.deckImage.setVisibility(8);
                activity.cardBack.setVisibility(8);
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
                activity.bottomUserBootAmount.setVisibility(4);
                activity.leftUserBootAmount.setVisibility(4);
                activity.topUserBootAmount.setVisibility(4);
                activity.rightUserBootAmount.setVisibility(4);
                activity.backButton.setEnabled(true);
                activity.backButton.setBackgroundResource(R.drawable.back_playing);
                // The coin loop below reads indexes 0 to 6, so coinImageViews needs at least seven
                // entries.
                ImageView[] coinViews = activity.coinImageViews;
                activity.tableLayout.invalidate();
                activity.soundManager.playCoinSound();
                activity.coinCollectLayout.setVisibility(0);
                // Any exception in the coin animation is swallowed, so distributeCards and the two
                // follow-up posts still run.
                try {
                    activity.tableLayout.invalidate();
                    activity.soundManager.playCoinSound();
                    activity.bootValueLayout.setVisibility(0);
                    activity.bootAmountTitle.setVisibility(0);
                    activity.scoreValueText.setVisibility(0);
                    TranslateAnimation[] coinAnims = new TranslateAnimation[7];
                    float dimension = activity.getResources().getDimension(R.dimen._59sdp);
                    float dimension2 = activity.getResources().getDimension(R.dimen._25sdp);
                    Log.e(activity.logTag, "MagicBoxCollectAnimation: x " + dimension + " y " + dimension2);
                    // Each coin flies from the table centre to the chip counter, one after another.
                    for (int index = 0; index < 7; index++) {
                        coinAnims[index] = new TranslateAnimation(GameDialogs.screenWidth / 2.0f, dimension, GameDialogs.screenHeight / 2.0f, dimension2);
                        coinAnims[index].setDuration(400L + index * 100L);
                    }
                    for (int index = 0; index < 7; index++) {
                        coinViews[index].setVisibility(0);
                        coinViews[index].startAnimation(coinAnims[index]);
                        coinAnims[index].setAnimationListener(new PlayingAnimationListener(activity, index));
                    }
                } catch (Exception ignored) {
                }
                activity.distributeCards();
                // The handler is created if it is null, so the follow-ups can always be posted:
                // task 17 at 1.2 s and task 18 at 2.5 s.
                if (PlayingActivity.handler == null) {
                    PlayingActivity.handler = new Handler();
                }
                PlayingActivity.handler.postDelayed(new PlayingActivityTask(activity, 17), 1200);
                if (PlayingActivity.handler == null) {
                    PlayingActivity.handler = new Handler();
                }
                PlayingActivity.handler.postDelayed(new PlayingActivityTask(activity, 18), 2500);
                // The boot total shown is four times bidChips. For example, 500 shows 2000.
                activity.scoreValueText.setText(" " + PreferenceManager.formatAmount(activity.bidChips * 4L));
                return;
            case 14: {
                Handler handler = PlayingActivity.handler;
                if (activity.isFinishing()) {
                    return;
                }
                // isHukamSet is a one-shot skip: it is cleared and nothing else in this task runs.
                if (activity.isHukamSet) {
                    activity.isHukamSet = false;
                    return;
                }
                activity.bidderName.setVisibility(8);
                activity.bootValueLayout.setVisibility(8);
                activity.leftPlayerName.setVisibility(4);
                activity.topPlayerName.setVisibility(4);
                activity.rightPlayerName.setVisibility(4);
                activity.bottomPlayerName.setVisibility(4);
                activity.bottomCardHide.setVisibility(8);
                activity.avatarImage.setVisibility(8);
                activity.bottomPlayerIcon.setVisibility(8);
                activity.avatarImage.setVisibility(8);
                activity.gameState.playedCards.clear();
                int cardIndex = 0;
                while (true) {
                    ImageView[] cards = activity.cardImages;
                    if (cardIndex >= cards.length) {
                        break;
                    }
                    cards[cardIndex].setVisibility(8);
                    cardIndex++;
                }
                // cardShadowViews and cardBackViews must be at least as long as cardFaceViews.
                for (int slot = 0; slot < activity.cardFaceViews.length; slot++) {
                    activity.cardFaceViews[slot].setVisibility(8);
                    activity.cardShadowViews[slot].setVisibility(8);
                    activity.cardBackViews[slot].setVisibility(8);
                }
                Intent intent = new Intent(activity.getApplicationContext(), GameStatus.class);
                intent.putExtra("DATA", activity.gameConfig2.toString());
                intent.putExtra("Player", 4);
                intent.putExtra("GameOn", activity.isAppInForeground());
                intent.putExtra("isShowDoublePay", false);
                intent.putExtra("isMeWinner", activity.isRoundOver);
                // The status screen opens directly when ads are removed or no interstitial is
                // ready. Otherwise it is stored as pendingAction and the ad is shown. If loadedAd
                // is null, it is not started here.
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
                // The reset runs on every path above, including while an ad is being shown.
                activity.resetGame();
                activity.isHukamOpened = true;
                return;
            }
            case 15: {
                Handler handler = PlayingActivity.handler;
                activity.runOnUiThread(new PlayingActivityTask(activity, 26));
                return;
            }
            case 16: {
                Handler handler = PlayingActivity.handler;
                try {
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
                Handler handler = PlayingActivity.handler;
                activity.runOnUiThread(new PlayingActivityTask(activity, 28));
                return;
            }
            case 18: {
                Handler handler = PlayingActivity.handler;
                activity.setCurrentSeat();
                return;
            }
            // Task 19 returns the deck to its front drawable, with or without the flip animation.
            // flipped is set false and then toggled, so it ends as true.
            case 19:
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
            // Every code contained in message updates the deck images, so the last matching
            // index wins. cardDrawables must line up with cardCodes.
            case 20:
                int codeIndex = 0;
                while (true) {
                    String[] codes = activity.cardCodes;
                    if (codeIndex < codes.length) {
                        if (activity.message.contains(codes[codeIndex])) {
                            activity.deckFlipImage.setFlippedDrawable(activity.getResources().getDrawable(activity.cardDrawables[codeIndex]));
                            activity.deckImage.setImageResource(activity.cardDrawables[codeIndex]);
                        }
                        codeIndex++;
                    } else {
                        return;
                    }
                }
            case 21: {
                Handler handler = PlayingActivity.handler;
                activity.runOnUiThread(new PlayingAnimationRunnable(activity, 1));
                return;
            }
            case 22:
                activity.showTurnIndicator(activity.bidderSeat);
                int bidder = activity.bidderSeat;
                activity.bidTitle.setText("" + activity.currentBid);
                activity.bidTitle.setVisibility(0);
                activity.bidTitle.setTextSize(0, GameDialogs.scaleWidthF(40.0f));
                activity.bidTitle.setTypeface(FontLoader.poetsenFont);
                activity.highestBidTitle.setVisibility(0);
                activity.bidderName.setVisibility(0);
                activity.bidTitle.setTextColor(activity.getResources().getColor(R.color.white_text));
                // If the bidder matches none of these seats, bidderName keeps its previous text.
                if (bidder == activity.seatBottom) {
                    activity.bidderName.setText("" + activity.bottomUserName.getText().toString());
                }
                if (bidder == activity.handTypeCode) {
                    activity.bidderName.setText("" + activity.leftUserName.getText().toString());
                }
                if (bidder == activity.seatTop) {
                    activity.bidderName.setText("" + activity.topUserName.getText().toString());
                }
                if (bidder == activity.playerCount3) {
                    activity.bidderName.setText("" + activity.rightUserName.getText().toString());
                }
                activity.bottomPlayerName.setVisibility(4);
                activity.leftPlayerName.setVisibility(8);
                activity.topPlayerName.setVisibility(4);
                activity.rightPlayerName.setVisibility(8);
                return;
            case 23: {
                int seat = activity.bidderSeat;
                GameState gameState = activity.gameState;
                Objects.toString(gameState.leftCards);
                // Only these three seats pick a card. Any other bidder seat gets an empty
                // currentCard. The picked card is removed from that hand before animateHukam.
                if (seat == activity.handTypeCode) {
                    type = PlayingActivity.findTrickWinner(GameState.pickCardFrom(gameState.leftCards), gameState.leftCards);
                    gameState.leftCards.remove(type);
                } else if (seat == activity.seatTop) {
                    type = PlayingActivity.findTrickWinner(GameState.pickCardFrom(gameState.topCards), gameState.topCards);
                    gameState.topCards.remove(type);
                } else if (seat == activity.playerCount3) {
                    type = PlayingActivity.findTrickWinner(GameState.pickCardFrom(gameState.rightCards), gameState.rightCards);
                    gameState.rightCards.remove(type);
                } else {
                    type = "";
                }
                gameState.currentCard = type;
                activity.animateHukam(activity.bidderSeat, 1);
                return;
            }
            case 24:
                activity.bottomUserScore.setVisibility(0);
                activity.leftUserScore.setVisibility(0);
                activity.topUserScore.setVisibility(0);
                activity.rightUserScore.setVisibility(0);
                activity.teamAScoreText.setVisibility(0);
                activity.teamBScoreText.setVisibility(0);
                activity.distributeCards(activity.seatBottom, 1);
                return;
            case 25: {
                activity.countdownText.setVisibility(8);
                activity.cardBack.setVisibility(8);
                GameState gameState = activity.gameState;
                activity.showTurnIndicator(gameState.currentSeat);
                String.valueOf(gameState.currentSeat);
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
                Handler handler = PlayingActivity.handler;
                activity.resetPlayViews();
                return;
            }
            case 27: {
                Handler handler = PlayingActivity.handler;
                activity.runOnUiThread(new EmptyTaskRunnable(0));
                return;
            }
            case 28:
                activity.showSeatStatus(activity.dealerSeat);
                activity.distributeCards(activity.seatBottom, 0);
                return;
        }
    }
}
