/*
 * Runs one deferred action per instance, chosen by the int type, and casts the payload to the
 * class that action needs. Type 0 re-queries owned in-app purchases for a BillingManager, 1 starts
 * the dashboard chip animation, 2 moves from login to the dashboard, 3 drops in the table title,
 * and 4 is one tick of the between-games countdown. Each type must be paired with its payload
 * class, because a mismatch throws ClassCastException in run; any other type does nothing. Type 4
 * reads and writes state in PlayingActivity, GameDialogs and the shared preferences, then hands on
 * to PlayingActivityTask 13.
 */
package app.billing;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.LoginActivity;
import com.welritia.twentyeightcardgameoffline.PlayOnTable;
import com.welritia.twentyeightcardgameoffline.PlayingActivity;

import app.ui.CountdownTimerTask;
import app.ui.EmptyTweenCallback;
import app.ui.PlayingActivityTask;

import java.util.Random;

import app.navigation.Navigator;

import app.ui2.GameDialogs;

import utils.PreferenceManager;

/**
 * Runs one of several deferred actions, chosen by its type.
 */
public final class BackgroundTask
implements Runnable {
    public final int type;
    /**
     * Cast in run to the class the type expects; for type 4 it is a CountdownTimerTask whose ref
     * must be a PlayingActivity.
     */
    public final Object payload;

    public BackgroundTask(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                BillingManager manager = (BillingManager) this.payload;
                // Times only the issuing of the request: queryPurchasesAsync returns before the
                // purchases arrive, so the logged figure excludes the store's reply.
                long startTime = System.currentTimeMillis();
                BillingClient client = manager.billingClient;
                // Owned "inapp" purchases go through the same path as new ones; a failed query
                // delivers nothing.
                PurchasesResponseListener callbacks = (result, purchases) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        manager.onPurchasesUpdated2(result, purchases);
                    }
                };
                // If the client is not connected, no query is made and nothing retries it here;
                // BillingManager runs this branch from its connection callback.
                if (client.isReady()) {
                    client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), callbacks);
                }
                Log.i("BillingManager", "Querying purchases elapsed time: " + (System.currentTimeMillis() - startTime) + "ms");
                return;
            }
            case 4: {
                CountdownTimerTask countdownTimerTask = (CountdownTimerTask) this.payload;
                PlayingActivity playingActivity = (PlayingActivity) countdownTimerTask.ref;
                // Below one second the round ends: the timer is cancelled and nulled, counters and
                // chips are updated, and the boot collection animation starts. Otherwise only the
                // remaining seconds are shown.
                if (playingActivity.countdownSeconds < 1) {
                    if (playingActivity.countdownTimer != null) {
                        playingActivity.countdownTimer.cancel();
                        playingActivity.countdownTimer = null;
                    }
                    playingActivity.countdownText.setVisibility(View.GONE);
                    playingActivity.isGameOver = true;
                    GameDialogs gameDialogs = playingActivity.gameConfig;
                    gameDialogs.gamesSinceRatePrompt++;
                    GameDialogs.cardsDealt = true;
                    // GameLaunchCount is stored as a long and goes up by one each time a round
                    // ends here, e.g. 4 becomes 5.
                    long launchCount = PreferenceManager.prefs.getLong("GameLaunchCount", 0L);
                    PreferenceManager.prefs.edit().putLong("GameLaunchCount", 1 + (int) launchCount).commit();
                    // The boot for the next round is the configured minimum bet, and it is taken
                    // from the stored chips below, e.g. 1000 chips with minBet 50 leaves 950.
                    playingActivity.bidChips = gameDialogs.minBet;
                    int gamesPlayed = 1 + PreferenceManager.getGamePlayed();
                    PrefUtils.saveInt(PreferenceManager.prefs, "GamePlayed", gamesPlayed);
                    if (PreferenceManager.prefs.getInt("looseCount", 0) >= 3) {
                        new Random().nextInt(2);
                    } else {
                        PreferenceManager.getGamePlayed();
                    }
                    PreferenceManager.setChips(PreferenceManager.getChips() - playingActivity.bidChips);
                    gameDialogs.totalWon += playingActivity.bidChips;
                    Navigator.refresh(playingActivity);
                    playingActivity.countdownText.setText("Collecting boot values");
                    playingActivity.countdownText.setVisibility(View.VISIBLE);
                    playingActivity.bottomUserBootAmount.setVisibility(View.VISIBLE);
                    playingActivity.leftUserBootAmount.setVisibility(View.VISIBLE);
                    playingActivity.topUserBootAmount.setVisibility(View.VISIBLE);
                    playingActivity.rightUserBootAmount.setVisibility(View.VISIBLE);
                    // Each boot amount moves towards the centre of the screen
                    float bottomDx = (float) GameDialogs.screenWidth / 2.0f - playingActivity.getAbsoluteLeft(playingActivity.bottomUserBootAmount);
                    float bottomDy = (float) GameDialogs.screenHeight / 2.0f - playingActivity.getAbsoluteTop(playingActivity.bottomUserBootAmount);
                    Animation bottomAnimation = new TranslateAnimation(0.0f, bottomDx, 0.0f, bottomDy);
                    bottomAnimation.setDuration(800L);
                    // With fill-after off, each label jumps back to its own place once its 800 ms
                    // slide ends.
                    bottomAnimation.setFillAfter(false);
                    float leftDx = (float) GameDialogs.screenWidth / 2.0f - playingActivity.getAbsoluteLeft(playingActivity.leftUserBootAmount);
                    float leftDy = (float) GameDialogs.screenHeight / 2.0f - playingActivity.getAbsoluteTop(playingActivity.leftUserBootAmount);
                    Animation leftAnimation = new TranslateAnimation(0.0f, leftDx, 0.0f, leftDy);
                    leftAnimation.setDuration(800L);
                    leftAnimation.setFillAfter(false);
                    float topDx = (float) GameDialogs.screenWidth / 2.0f - playingActivity.getAbsoluteLeft(playingActivity.topUserBootAmount);
                    float topDy = (float) GameDialogs.screenHeight / 2.0f - playingActivity.getAbsoluteTop(playingActivity.topUserBootAmount);
                    Animation topAnimation = new TranslateAnimation(0.0f, topDx, 0.0f, topDy);
                    topAnimation.setDuration(800L);
                    topAnimation.setFillAfter(false);
                    float rightDx = (float) GameDialogs.screenWidth / 2.0f - playingActivity.getAbsoluteLeft(playingActivity.rightUserBootAmount);
                    float rightDy = (float) GameDialogs.screenHeight / 2.0f - playingActivity.getAbsoluteTop(playingActivity.rightUserBootAmount);
                    Animation rightAnimation = new TranslateAnimation(0.0f, rightDx, 0.0f, rightDy);
                    rightAnimation.setDuration(800L);
                    rightAnimation.setFillAfter(false);
                    playingActivity.bottomUserBootAmount.startAnimation(bottomAnimation);
                    playingActivity.leftUserBootAmount.startAnimation(leftAnimation);
                    playingActivity.topUserBootAmount.startAnimation(topAnimation);
                    playingActivity.rightUserBootAmount.startAnimation(rightAnimation);
                    // Task 13 runs 500 ms later on this thread's looper, while the 800 ms slides
                    // are still moving.
                    new Handler().postDelayed(new PlayingActivityTask(playingActivity, 13), 500L);
                } else {
                    // E.g. countdownSeconds 5 shows "New game starts in 5 sec"; this branch does
                    // not change the count.
                    playingActivity.countdownText.setText("New game starts in " + playingActivity.countdownSeconds + " sec");
                }
                return;
            }
            case 3: {
                // Slides the title down while fading it in
                PlayOnTable playOnTable = (PlayOnTable) this.payload;
                playOnTable.titleText.setVisibility(View.VISIBLE);
                AnimatorSet tweenSet = new AnimatorSet();
                // The start offset scales with screen width against a 1280 px base, in integer
                // arithmetic: width 1920 starts the title 225 px above its place, and width 1000
                // gives 150000 / 1280 = 117 px.
                float[] slideValues = new float[]{-(150 * GameDialogs.screenWidth / 1280), 0.0f};
                ObjectAnimator slideTween = ObjectAnimator.ofFloat(playOnTable.titleText, "translationY", slideValues);
                // Alpha goes from 0 to 0.65 to 1 over the same default duration as the slide.
                float[] fadeValues = new float[]{0.0f, 0.65f, 1.0f};
                ObjectAnimator fadeTween = ObjectAnimator.ofFloat(playOnTable.titleText, "alpha", fadeValues);
                // The second tween runs together with the first one
                tweenSet.playTogether(slideTween, fadeTween);
                tweenSet.start();
                tweenSet.addListener(new EmptyTweenCallback());
                return;
            }
            case 2: {
                LoginActivity loginActivity = (LoginActivity) this.payload;
                Log.e(loginActivity.tag, "openDashboard: dash called ");
                // Finishing the login screen removes it from the back stack, so Back from the
                // dashboard does not return to it.
                loginActivity.startActivity(new Intent(loginActivity, DashBoard_Screen.class));
                loginActivity.finish();
                return;
            }
            case 1: {
                DashBoard_Screen dashBoard_Screen = (DashBoard_Screen) this.payload;
                dashBoard_Screen.chipAnimation.start();
                return;
            }
        }
    }
}
