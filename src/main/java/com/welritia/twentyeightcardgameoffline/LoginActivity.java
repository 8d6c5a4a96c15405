/*
 * Runs the start-up work of the app when this activity is the root of its task, and otherwise
 * finishes at once. onCreate shows an app-open ad unless ad removal is bought, listens for
 * app-open-ad broadcasts and starts a remote-config fetch. It records screen sizes on GameDialogs
 * and in preferences, stores the device id and app version, resets daily flags on a new day and
 * clears notifications. With a network connection it queues a "moregame" request and, when no
 * unique_id is saved, a login request. The flags initDone and navigateWhenReady decide when
 * scheduleNextScreen posts a delayed BackgroundTask.
 */
package com.welritia.twentyeightcardgameoffline;

import android.app.NotificationManager;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import app.ads.callbacks.EventDispatcher;
import app.ui.BaseActivity;
import app.ui2.GameDialogs;
import app.ui2.RemoteConfigHelper;

import support.AdOpenReceiver;

import http.HttpConfig;
import http.HttpConfigBuilder;
import http.NoOpListener;

import app.billing.BackgroundTask;
import app.billing.PrefUtils;

import java.util.Calendar;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import listeners.CompleteListener;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import network.NetworkRequest;
import network.RequestOptions;
import network.UrlRequestBuilder;

import okhttp3.OkHttpClient;

import queue.RequestQueue;

import utils.AppOpenManager;
import utils.PreferenceManager;

public class LoginActivity extends BaseActivity {

    /**
     * Set only when this activity is the task root, and cleared in onDestroy.
     */
    public static LoginActivity instance;
    public final AdOpenReceiver adOpenReceiver = new AdOpenReceiver(3, this);
    public final String tag = this.getClass().getSimpleName();
    public final GameDialogs screenConfig = GameDialogs.getInstance();
    /**
     * initDone is set in onCreate only on paths that queue no login; scheduleNextScreen runs from
     * there only if navigateWhenReady is already true. In the login branch neither flag changes in
     * this class.
     */
    public boolean initDone = false;
    public boolean navigateWhenReady = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.login_screen);
        // When not the task root the activity finishes, and none of the setup below runs, so
        // instance stays unset and the receiver is never registered.
        if (!isTaskRoot()) {
            finish();
        } else {
            instance = this;
            // The app-open ad is shown only for users without the ad-removal purchase, and only if
            // PreferenceManager.appOpenManager is already set.
            if (!PreferenceManager.isRemoveAdPurchased()) {
                if (PreferenceManager.instance == null) {
                    PreferenceManager.instance = new PreferenceManager();
                }
                AppOpenManager appOpenManager = PreferenceManager.appOpenManager;
                if (appOpenManager != null) {
                    appOpenManager.showAd();
                }
            }

            // Registers adOpenReceiver for "app_open_ads_filter" with the app's local broadcasts;
            // onDestroy unregisters it.
            IntentFilter filter = new IntentFilter("app_open_ads_filter");
            LocalBroadcastManager.getInstance(this).registerReceiver(adOpenReceiver, filter);

            RemoteConfigHelper remoteConfigHelper = RemoteConfigHelper.getInstance();
            EventDispatcher eventDispatcher = new EventDispatcher(8, this);
            // An IllegalArgumentException thrown while starting the fetch goes to the same
            // EventDispatcher the completion listener receives, so both outcomes reach one
            // handler.
            try {
                remoteConfigHelper.mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new CompleteListener(8, remoteConfigHelper, eventDispatcher));
            } catch (IllegalArgumentException e) {
                eventDispatcher.onError(e);
                e.printStackTrace();
            }

            // Two metric sources are used: resource display metrics for the layout size, and the
            // default display's metrics for the screen size.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // layoutWidth ends as the longer display side and layoutHeight as 0.5625 (9/16) of it.
            // A 2400x1080 display gives 2400 and 1350, whatever the real short side is.
            GameDialogs.layoutHeight = getResources().getDisplayMetrics().heightPixels;
            GameDialogs.layoutWidth = getResources().getDisplayMetrics().widthPixels;
            if (GameDialogs.layoutHeight > GameDialogs.layoutWidth) {
                GameDialogs.layoutWidth = getResources().getDisplayMetrics().heightPixels;
                GameDialogs.layoutHeight = getResources().getDisplayMetrics().widthPixels;
            }
            GameDialogs.layoutHeight = (int) (GameDialogs.layoutWidth * 0.5625);
            GameDialogs.screenHeight = displaymetrics.heightPixels;
            GameDialogs.screenWidth = displaymetrics.widthPixels;
            // In portrait the sides are swapped so screenWidth and screenHeight always hold
            // landscape values, which the 1280x720 scaling in HelpInfo relies on.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                GameDialogs.screenHeight = displaymetrics.widthPixels;
                GameDialogs.screenWidth = displaymetrics.heightPixels;
            } else {
                GameDialogs.screenHeight = displaymetrics.heightPixels;
                GameDialogs.screenWidth = displaymetrics.widthPixels;
            }

            // Key names differ from the fields: heightSpin stores layoutHeight and widthSpin stores
            // layoutWidth.
            PrefUtils.saveInt(PreferenceManager.prefs, "height", GameDialogs.screenHeight);
            PrefUtils.saveInt(PreferenceManager.prefs, "width", GameDialogs.screenWidth);
            PrefUtils.saveInt(PreferenceManager.prefs, "heightSpin", GameDialogs.layoutHeight);
            PrefUtils.saveInt(PreferenceManager.prefs, "widthSpin", GameDialogs.layoutWidth);
            // deviceId is refreshed from android_id on each start, while the DEVICE_ID preference
            // is written only while it is still empty.
            screenConfig.deviceId = Settings.Secure.getString(
                    getApplicationContext().getContentResolver(), "android_id");
            PackageInfo info;
            if (PreferenceManager.prefs.getString("DEVICE_ID", "").equals("")) {
                String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
                // commit writes synchronously, so the login body below already reads this value as
                // user_id.
                PreferenceManager.prefs.edit().putString("DEVICE_ID", androidId).commit();
            }
            try {
                info = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                info = null;
            }
            screenConfig.version = info.versionName;
            // getLongVersionCode exists from API 28; older versions use the int versionCode. The
            // value lands in appVersionCode, which the login body sends as "versioncode".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                screenConfig.appVersionCode = info.getLongVersionCode();
            } else {
                screenConfig.appVersionCode = info.versionCode;
            }
            // Calendar.DATE is the day of the month, 1 to 31. An unset DBDATE reads as 0, which
            // never matches, so the first run always saves the day to DATE22 and clears the
            // daily-bonus and weekly-winner shown flags.
            int intDate = Calendar.getInstance().get(Calendar.DATE);
            if (intDate != PreferenceManager.prefs.getInt("DBDATE", 0)) {
                PrefUtils.saveInt(PreferenceManager.prefs, "DATE22", intDate);
                PrefUtils.saveBoolean(PreferenceManager.prefs, "DAILY_BONUS_SHOW", false);
                PrefUtils.saveBoolean(PreferenceManager.prefs, "WEEKLY_WINNER_SHOW", false);
            }
            // Removes every notification this app has posted; a failure is printed and startup
            // continues.
            try {
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
                        .cancelAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(tag, "postCheck: post check finish ");
            if (PreferenceManager.isNetworkConnected(this)) {
                // Skips queuing a second "moregame" request while one with that tag is active. An
                // exception during the scan leaves alreadyQueued false, so a new request is
                // queued anyway.
                RequestQueue requestQueue = RequestQueue.getInstance();
                boolean alreadyQueued = false;
                try {
                    Iterator<NetworkRequest> iterator = requestQueue.currentRequests.iterator();
                    while (iterator.hasNext()) {
                        NetworkRequest queued = iterator.next();
                        Object queuedTag = queued.tag;
                        if (queuedTag != null && queuedTag.equals("moregame") && queued.active) {
                            alreadyQueued = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The moregame request retries on failure, uses method code 2 and priority 1, and
                // its listener ignores the result.
                RequestOptions requestOptions;
                if (!alreadyQueued) {
                    requestOptions = new RequestOptions();
                    HttpConfigBuilder httpConfigBuilder = new HttpConfigBuilder();
                    httpConfigBuilder.retryOnFailure = true;
                    requestOptions.config = new HttpConfig(httpConfigBuilder);
                    requestOptions.tag = "moregame";
                    requestOptions.method = 2;
                    NetworkRequest moregameRequest = new NetworkRequest(requestOptions);
                    moregameRequest.priority = 1;
                    moregameRequest.listener = new NoOpListener();
                    RequestQueue.getInstance().add(moregameRequest);
                }
                // A login request is built only when no unique_id is saved; otherwise startup is
                // complete here and initDone is set.
                if (PreferenceManager.prefs.getString("unique_id", "").length() == 0) {
                    callbacks.LoginCallback loginCallback = new callbacks.LoginCallback(9, this);
                    GameDialogs gamedialog = GameDialogs.getInstance();
                    org.json.JSONObject loginBody;
                    try {
                        loginBody = new org.json.JSONObject();
                        loginBody.put("game_id", "28cards");
                        loginBody.put("user_id", PreferenceManager.prefs.getString("DEVICE_ID", ""));
                        loginBody.put("version", gamedialog.version);
                        loginBody.put("versioncode", gamedialog.appVersionCode);
                        loginBody.put("fcm_token", PreferenceManager.prefs.getString("fcm_token", ""));
                        loginBody.put("resolve_counter", PreferenceManager.getGamePlayed());
                        // game_data, the saved chips, game counts, quest counters and user name,
                        // is sent only when PreferenceManager.getFirstTime is nonzero.
                        if (PreferenceManager.getFirstTime() != 0) {
                            org.json.JSONObject gameData = new org.json.JSONObject();
                            gameData.put("Chips", PreferenceManager.getChips());
                            gameData.put("GamePlayed", PreferenceManager.getGamePlayed());
                            gameData.put("Gamewon", PreferenceManager.getGameWon());
                            gameData.put("quest_wongame", PreferenceManager.prefs.getInt("quest_wongame", 0));
                            gameData.put("quest_video_count", PreferenceManager.getQuestWatchVideo());
                            gameData.put("quest_share_count", PreferenceManager.prefs.getInt("quest_share", 0));
                            gameData.put("quest_remove_ads", PreferenceManager.getQuestRemoveAds());
                            gameData.put("quest_won_claim", PreferenceManager.prefs.getInt("quest_won_calim_life", 0));
                            gameData.put("quest_video_claim", PreferenceManager.prefs.getInt("quest_video_calim_life", 0));
                            gameData.put("quest_share_claim", PreferenceManager.prefs.getInt("quest_share_calim_life", 0));
                            gameData.put("quest_remove_claim", PreferenceManager.prefs.getInt("quest_removeads_calim_life", 0));
                            gameData.put("USERNAME", PreferenceManager.getUserName());
                            loginBody.put("game_data", gameData);
                        }
                        // A client derived from a fresh OkHttpClient, with 4-second connect, read
                        // and write timeouts for the login call.
                        OkHttpClient baseClient = new OkHttpClient();
                        OkHttpClient.Builder builder = baseClient.newBuilder();
                        builder.connectTimeout(4L, TimeUnit.SECONDS);
                        builder.readTimeout(4L, TimeUnit.SECONDS);
                        builder.writeTimeout(4L, TimeUnit.SECONDS);
                        OkHttpClient client = builder.build();
                        // The system property login.url can point the request at another server.
                        UrlRequestBuilder requestBuilder = new UrlRequestBuilder(System.getProperty("login.url", "https://api.cardserver.example:3501/login"));
                        requestBuilder.body = loginBody.toString();
                        requestBuilder.label = "ApiCall";
                        HttpConfigBuilder loginConfigBuilder = new HttpConfigBuilder();
                        loginConfigBuilder.retryOnFailure = true;
                        requestBuilder.httpConfig = new HttpConfig(loginConfigBuilder);
                        requestBuilder.client = client;
                        requestBuilder.method = 4;
                        // Priority 2 sets the login above the moregame request's 1;
                        // responseHandler passes the outcome on to loginCallback.
                        NetworkRequest loginRequest = new NetworkRequest(requestBuilder);
                        handlers.ResponseHandler responseHandler = new handlers.ResponseHandler(25, loginCallback);
                        loginRequest.priority = 2;
                        loginRequest.callback = responseHandler;
                        RequestQueue.getInstance().add(loginRequest);
                    } catch (Exception e) {
                        failures.FailureReporter.showError(loginCallback);
                        e.printStackTrace();
                    }
                } else {
                    initDone = true;
                    if (navigateWhenReady) scheduleNextScreen();
                }
            } else {
                // Offline: lastTitle is cleared and startup counts as done without any request.
                screenConfig.lastTitle = "";
                initDone = true;
                if (navigateWhenReady) scheduleNextScreen();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs even when onCreate finished early; LocalBroadcastManager ignores a receiver that
        // was never registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adOpenReceiver);
        if (instance != null) {
            instance = null;
        }
    }

    public final void scheduleNextScreen() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // with one; BackgroundTask runs 3.6 seconds later.
        new Handler().postDelayed(new BackgroundTask(2, this), 3600L);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
