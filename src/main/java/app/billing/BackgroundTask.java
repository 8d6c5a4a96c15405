package app.billing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.LoginActivity;
import com.welritia.twentyeightcardgameoffline.PlayOnTable;
import com.welritia.twentyeightcardgameoffline.PlayingActivity;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.play_billing.p_2;
import com.google.firebase.perf.metrics.AppStartTrace;

import app.ui.CountdownTimerTask;
import app.ui.EmptyTweenCallback;
import app.ui.PlayingActivityTask;
import app.ui.TaskRunnable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Random;

import tracing.ProcessState;
import tracing.SessionRecord;
import tracing.TraceRecord;
import tracing.TraceRecordBuilder;

import execution.JobExecutor;

import navigation.Navigator;

import app.ui2.GameDialogs;

import billinglog.BillingEvents;

import messaging.PendingIntentRequest;

import playbilling.BillingCall;
import playbilling.BillingResponse;
import playbilling.BillingResponses;
import playbilling.PlayBillingClient;
import playbilling.SharedPrefsQueue;

import scheduling.ScheduledJob;

import sessions.SessionController;

import support.ActionRunnable;

import transport.TraceDispatcher;

import tween.FloatValueHolder;
import tween.PropertyTween;
import tween.Tween;
import tween.TweenDependency;
import tween.TweenNode;
import tween.TweenSet;
import tween.ValueHolder;

import tweenbuild.TweenBuilder;

import tweenprops.ViewProperty;

import utils.PreferenceManager;

/**
 * Runs one of several deferred actions, chosen by its type.
 */
public final class BackgroundTask
implements Runnable {
    public final int type;
    public final Object payload;

    public BackgroundTask(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        TweenBuilder builder = null;
        switch (this.type) {
            case 0: {
                BillingManager manager = (BillingManager) this.payload;
                long startTime = System.currentTimeMillis();
                PlayBillingClient client = (PlayBillingClient) manager.billingClient;
                CallbackDispatcher callbacks = new CallbackDispatcher(0, manager);
                if (!client.isReady()) {
                    k3_2 logger = client.eventLogger;
                    BillingResponse result = BillingResponses.disconnected;
                    logger.D(BillingEvents.failure(2, 9, result));
                    callbacks.onResult(result, com.google.android.gms.internal.play_billing.b_2.y);
                } else if (TextUtils.isEmpty("inapp")) {
                    p_2.e("BillingClient", "Please provide a valid product type.");
                    k3_2 logger = client.eventLogger;
                    BillingResponse result = BillingResponses.invalidProductType;
                    logger.D(BillingEvents.failure(50, 9, result));
                    callbacks.onResult(result, com.google.android.gms.internal.play_billing.b_2.y);
                } else if (client.submitAsync(new BillingCall(client, "inapp", callbacks, 3), 30000L, new ActionRunnable(client, callbacks, 14), client.mainHandler()) == null) {
                    BillingResponse result = client.connectionResult();
                    client.eventLogger.D(BillingEvents.failure(25, 9, result));
                    callbacks.onResult(result, com.google.android.gms.internal.play_billing.b_2.y);
                }
                Log.i("BillingManager", "Querying purchases elapsed time: " + (System.currentTimeMillis() - startTime) + "ms");
                return;
            }
            case 7: {
                SharedPrefsQueue prefsQueue = (SharedPrefsQueue) this.payload;
                synchronized ((ArrayDeque) prefsQueue.queue) {
                    SharedPreferences.Editor editor = ((SharedPreferences) prefsQueue.prefs).edit();
                    String key = (String) prefsQueue.key;
                    StringBuilder joined = new StringBuilder();
                    for (String entry : (ArrayDeque<String>) prefsQueue.queue) {
                        joined.append(entry);
                        joined.append((String) prefsQueue.separator);
                    }
                    editor.putString(key, joined.toString()).commit();
                    return;
                }
            }
            case 6: {
                SessionController controller = (SessionController) this.payload;
                controller.update(false);
                return;
            }
            case 5: {
                ScheduledJob job = (ScheduledJob) this.payload;
                CallbackDispatcher callbacks = new CallbackDispatcher(6, job);
                ((JobExecutor) job.executor).submit(callbacks);
                return;
            }
            case 4: {
                CountdownTimerTask countdownTimerTask = (CountdownTimerTask) this.payload;
                PlayingActivity playingActivity = (PlayingActivity) countdownTimerTask.ref;
                if (playingActivity.countdownSeconds < 1) {
                    if (playingActivity.countdownTimer != null) {
                        playingActivity.countdownTimer.cancel();
                        playingActivity.countdownTimer = null;
                    }
                    playingActivity.countdownText.setVisibility(8);
                    playingActivity.isGameOver = true;
                    GameDialogs gameDialogs = playingActivity.gameConfig;
                    gameDialogs.ordinal++;
                    GameDialogs.cardsDealt = true;
                    long l = PreferenceManager.prefs.getLong("GameLaunchCount", 0L);
                    PreferenceManager.prefs.edit().putLong("GameLaunchCount", 1 + (int) l).commit();
                    playingActivity.bidChips = gameDialogs.minBet;
                    int gamesPlayed = 1 + PreferenceManager.getGamesPlayed();
                    PrefUtils.saveInt(PreferenceManager.prefs, "GamePlayed", gamesPlayed);
                    if (PreferenceManager.prefs.getInt("looseCount", 0) >= 3) {
                        new Random().nextInt(2);
                    } else {
                        PreferenceManager.getGamesPlayed();
                    }
                    PreferenceManager.setChips(PreferenceManager.getChips() - playingActivity.bidChips);
                    gameDialogs.totalWon += playingActivity.bidChips;
                    Navigator.update(playingActivity);
                    playingActivity.countdownText.setText("Collecting boot values");
                    playingActivity.countdownText.setVisibility(0);
                    playingActivity.bottomUserBootAmount.setVisibility(0);
                    playingActivity.secondUserBootAmount.setVisibility(0);
                    playingActivity.thirdUserBootAmount.setVisibility(0);
                    playingActivity.fourthUserBootAmount.setVisibility(0);
                    // Each boot amount moves towards the centre of the screen
                    float bottomDx = (float) GameDialogs.screenWidth / 2.0f - playingActivity.getViewX(playingActivity.bottomUserBootAmount);
                    float bottomDy = (float) GameDialogs.screenHeight / 2.0f - playingActivity.getViewY(playingActivity.bottomUserBootAmount);
                    Animation animation = new TranslateAnimation(0.0f, bottomDx, 0.0f, bottomDy);
                    animation.setDuration(800L);
                    animation.setFillAfter(false);
                    float secondDx = (float) GameDialogs.screenWidth / 2.0f - playingActivity.getViewX(playingActivity.secondUserBootAmount);
                    float secondDy = (float) GameDialogs.screenHeight / 2.0f - playingActivity.getViewY(playingActivity.secondUserBootAmount);
                    Animation animation2 = new TranslateAnimation(0.0f, secondDx, 0.0f, secondDy);
                    animation2.setDuration(800L);
                    animation2.setFillAfter(false);
                    float thirdDx = (float) GameDialogs.screenWidth / 2.0f - playingActivity.getViewX(playingActivity.thirdUserBootAmount);
                    float thirdDy = (float) GameDialogs.screenHeight / 2.0f - playingActivity.getViewY(playingActivity.thirdUserBootAmount);
                    Animation animation3 = new TranslateAnimation(0.0f, thirdDx, 0.0f, thirdDy);
                    animation3.setDuration(800L);
                    animation3.setFillAfter(false);
                    float fourthDx = (float) GameDialogs.screenWidth / 2.0f - playingActivity.getViewX(playingActivity.fourthUserBootAmount);
                    float fourthDy = (float) GameDialogs.screenHeight / 2.0f - playingActivity.getViewY(playingActivity.fourthUserBootAmount);
                    Animation animation4 = new TranslateAnimation(0.0f, fourthDx, 0.0f, fourthDy);
                    animation4.setDuration(800L);
                    animation4.setFillAfter(false);
                    playingActivity.bottomUserBootAmount.startAnimation(animation);
                    playingActivity.secondUserBootAmount.startAnimation(animation2);
                    playingActivity.thirdUserBootAmount.startAnimation(animation3);
                    playingActivity.fourthUserBootAmount.startAnimation(animation4);
                    new Handler().postDelayed(new PlayingActivityTask(playingActivity, 13), 500L);
                } else {
                    playingActivity.countdownText.setText("New game starts in " + playingActivity.countdownSeconds + " sec");
                }
                return;
            }
            case 3: {
                // Slides the title down while fading it in
                PlayOnTable playOnTable = (PlayOnTable) this.payload;
                playOnTable.titleText.setVisibility(0);
                TweenSet tweenSet = new TweenSet();
                Tween[] tweens = new Tween[2];
                TextView textView = playOnTable.titleText;
                float[] slideValues = new float[]{-(150 * GameDialogs.screenWidth / 1280), 0.0f};
                PropertyTween slideTween = new PropertyTween("translationY", textView);
                ValueHolder[] slideHolders = slideTween.values;
                if (slideHolders != null && slideHolders.length != 0) {
                    if (slideHolders.length == 0) {
                        ValueHolder[] newHolders = new ValueHolder[1];
                        newHolders[0] = new FloatValueHolder("", slideValues);
                        slideTween.setValues(newHolders);
                    } else {
                        slideHolders[0].setFloats(slideValues);
                    }
                    slideTween.initialized = false;
                } else {
                    ViewProperty property = slideTween.property;
                    if (property != null) {
                        ValueHolder[] newHolders = new ValueHolder[1];
                        newHolders[0] = new FloatValueHolder(property, slideValues);
                        slideTween.setValues(newHolders);
                    } else {
                        ValueHolder[] newHolders = new ValueHolder[1];
                        String propertyName = slideTween.propertyName;
                        newHolders[0] = new FloatValueHolder(propertyName, slideValues);
                        slideTween.setValues(newHolders);
                    }
                }
                tweens[0] = slideTween;
                TextView textView2 = playOnTable.titleText;
                float[] fadeValues = new float[]{0.0f, 0.65f, 1.0f};
                PropertyTween fadeTween = new PropertyTween("alpha", textView2);
                ValueHolder[] fadeHolders = fadeTween.values;
                if (fadeHolders != null && fadeHolders.length != 0) {
                    if (fadeHolders.length == 0) {
                        ValueHolder[] newHolders = new ValueHolder[1];
                        newHolders[0] = new FloatValueHolder("", fadeValues);
                        fadeTween.setValues(newHolders);
                    } else {
                        fadeHolders[0].setFloats(fadeValues);
                    }
                    fadeTween.initialized = false;
                } else {
                    ViewProperty property = fadeTween.property;
                    if (property != null) {
                        ValueHolder[] newHolders = new ValueHolder[1];
                        newHolders[0] = new FloatValueHolder(property, fadeValues);
                        fadeTween.setValues(newHolders);
                    } else {
                        ValueHolder[] newHolders = new ValueHolder[1];
                        String propertyName = fadeTween.propertyName;
                        newHolders[0] = new FloatValueHolder(propertyName, fadeValues);
                        fadeTween.setValues(newHolders);
                    }
                }
                tweens[1] = fadeTween;
                tweenSet.dirty = true;
                Tween first = tweens[0];
                if (first != null) {
                    tweenSet.dirty = true;
                    builder = new TweenBuilder(tweenSet, first);
                }
                // The second tween runs together with the first one
                Tween second = tweens[1];
                TweenNode node = (TweenNode) ((TweenSet) builder.set).nodeMap.get(second);
                if (node == null) {
                    node = new TweenNode(second);
                    ((TweenSet) builder.set).nodeMap.put(second, node);
                    ((TweenSet) builder.set).nodes.add(node);
                }
                node.addDependency(new TweenDependency((TweenNode) builder.node, 0));
                tweenSet.prepare();
                tweenSet.start();
                tweenSet.addListener(new EmptyTweenCallback());
                return;
            }
            case 2: {
                LoginActivity loginActivity = (LoginActivity) this.payload;
                Log.e(loginActivity.tag, "openDashboard: dash called ");
                loginActivity.startActivity(new Intent(loginActivity, DashBoard_Screen.class));
                loginActivity.finish();
                return;
            }
            case 1: {
                DashBoard_Screen dashBoard_Screen = (DashBoard_Screen) this.payload;
                dashBoard_Screen.chipAnimation.start();
                return;
            }
            case 8: {
                PendingIntentRequest request = (PendingIntentRequest) this.payload;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " App may get closed.");
                request.completion.d(null);
                return;
            }
        }
        // Any other type records the app start trace
        AppStartTrace appStartTrace = (AppStartTrace) this.payload;
        TraceRecordBuilder appStartBuilder = TraceRecord.builder();
        appStartBuilder.setName("_as");
        appStartBuilder.setStartTime(appStartTrace.z.u);
        appStartBuilder.setDuration(appStartTrace.z.c(appStartTrace.C));
        ArrayList subtraces = new ArrayList<>(3);
        TraceRecordBuilder firstStageBuilder = TraceRecord.builder();
        firstStageBuilder.setName("_astui");
        firstStageBuilder.setStartTime(appStartTrace.z.u);
        firstStageBuilder.setDuration(appStartTrace.z.c(appStartTrace.A));
        subtraces.add((TraceRecord) firstStageBuilder.build());
        TraceRecordBuilder secondStageBuilder = TraceRecord.builder();
        secondStageBuilder.setName("_astfd");
        secondStageBuilder.setStartTime(appStartTrace.A.u);
        secondStageBuilder.setDuration(appStartTrace.A.c(appStartTrace.B));
        subtraces.add((TraceRecord) secondStageBuilder.build());
        TraceRecordBuilder thirdStageBuilder = TraceRecord.builder();
        thirdStageBuilder.setName("_asti");
        thirdStageBuilder.setStartTime(appStartTrace.B.u);
        thirdStageBuilder.setDuration(appStartTrace.B.c(appStartTrace.C));
        subtraces.add((TraceRecord) thirdStageBuilder.build());
        appStartBuilder.prepareForEdit();
        TraceRecord.addSubtraces((TraceRecord) appStartBuilder.instance, subtraces);
        SessionRecord session = appStartTrace.D.a();
        appStartBuilder.prepareForEdit();
        TraceRecord.addSession((TraceRecord) appStartBuilder.instance, session);
        TraceRecord record = (TraceRecord) appStartBuilder.build();
        ProcessState processState = ProcessState.FOREGROUND_BACKGROUND;
        TraceDispatcher dispatcher = appStartTrace.v;
        dispatcher.executor.execute(new TaskRunnable(dispatcher, record, processState, 3));
    }
}
