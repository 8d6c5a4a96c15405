package com.welritia.twentyeightcardgameoffline;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import app.ads.callbacks.EventDispatcher;
import app.ui.BaseActivity;
import app.ui2.GameDialogs;
import app.ui2.RemoteConfigHelper;

import support.AdOpenReceiver;

import http.HttpClient;
import http.HttpClientBuilder;
import http.HttpConfig;
import http.HttpConfigBuilder;
import http.NoOpListener;

import httpcore.TimeConverter;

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

import queue.RequestQueue;

import utils.AppOpenManager;
import utils.PreferenceManager;

/**
 * Launch screen. It measures the display for GameDialogs and records device and version data. Then
 * it either sends a login request, or marks setup done and, if asked, schedules the next screen.
 */
public class LoginActivity extends BaseActivity {

    public static LoginActivity instance;
    public final AdOpenReceiver adOpenReceiver = new AdOpenReceiver(3, this);
    public final String tag = this.getClass().getSimpleName();
    public final GameDialogs screenConfig = GameDialogs.getInstance();
    public boolean initDone = false;
    public boolean navigateWhenReady = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.login_screen);
        // A second copy started into an existing task closes at once and runs none of the setup
        // below.
        if (!isTaskRoot()) {
            finish();
        } else {
            instance = this;
            // App-open ads apply only without the remove-ads purchase. The ad is shown only if
            // PreferenceManager.appOpenManager already exists.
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
            BroadcastReceiver breceiver = adOpenReceiver;
            IntentFilter intent = new IntentFilter("app_open_ads_filter");
            LocalBroadcastManager.getInstance(this).registerReceiver(breceiver, intent);

            RemoteConfigHelper remoteConfigHelper = RemoteConfigHelper.getInstance();
            EventDispatcher eventDispatcher = new EventDispatcher(8, this);
            // An IllegalArgumentException from starting the fetch goes to the same dispatcher's
            // onError, and startup continues either way.
            try {
                remoteConfigHelper.mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new CompleteListener(8, remoteConfigHelper, eventDispatcher));
            } catch (IllegalArgumentException e) {
                eventDispatcher.onError(e);
                e.printStackTrace();
            }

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
            GameDialogs.layoutHeight = (int) ((double) GameDialogs.layoutWidth * 0.5625);
            GameDialogs.screenHeight = displaymetrics.heightPixels;
            GameDialogs.screenWidth = displaymetrics.widthPixels;
            // 1 is Configuration.ORIENTATION_PORTRAIT. In portrait the sides are swapped so
            // screenWidth and screenHeight always hold landscape values, which the 1280x720
            // scaling in HelpInfo relies on.
            if (getResources().getConfiguration().orientation == 1) {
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
            screenConfig.deviceId = Settings.Secure.getString(
                    getApplicationContext().getContentResolver(), "android_id");
            SystemClock.elapsedRealtime();
            GameDialogs screenConfig2 = screenConfig;
            PackageInfo info;
            // DEVICE_ID is written only while the stored value is empty, so the first id read
            // stays. commit() writes synchronously.
            if (PreferenceManager.prefs.getString("DEVICE_ID", "").equals("")) {
                String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
                PreferenceManager.prefs.edit().putString("DEVICE_ID", androidId).commit();
            }
            try {
                info = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                info = null;
            }
            screenConfig2.version = info.versionName;
            // getLongVersionCode exists from API 28; older versions use the int versionCode. The
            // value lands in appVersionCode, which the login body sends as "versioncode".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                screenConfig2.appVersionCode = info.getLongVersionCode();
            } else {
                screenConfig2.appVersionCode = info.versionCode;
            }
            // Calendar.DATE is the day of the month (1 to 31), so the same day number in the next
            // month compares equal and keeps the flags. When it differs, the daily bonus and
            // weekly winner flags reset.
            int intDate = Calendar.getInstance().get(Calendar.DATE);
            if (intDate != PreferenceManager.prefs.getInt("DBDATE", 0)) {
                PrefUtils.saveInt(PreferenceManager.prefs, "DATE22", intDate);
                PrefUtils.saveBoolean(PreferenceManager.prefs, "DAILY_BONUS_SHOW", false);
                PrefUtils.saveBoolean(PreferenceManager.prefs, "WEEKLY_WINNER_SHOW", false);
            }
            // Clears this app's shown notifications on launch; any failure is logged and ignored.
            try {
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
                        .cancelAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(tag, "postCheck: post check finish ");
            if (PreferenceManager.isNetworkConnected(this)) {
                // Skips queuing a second "moregame" request while one with that tag is active. An
                // exception during the scan leaves bl false, so a new request is queued anyway.
                RequestQueue requestQueue = RequestQueue.getInstance();
                // Look for an active "moregame" request already in the queue
                boolean bl = false;
                try {
                    Iterator iterator = requestQueue.currentRequests.iterator();
                    while (iterator.hasNext()) {
                        NetworkRequest queued = (NetworkRequest) iterator.next();
                        Object queuedTag = queued.tag;
                        if (queuedTag != null && queuedTag.equals("moregame") && queued.active) {
                            bl = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestOptions requestOptions;
                if (!bl) {
                    // The tag must stay "moregame" for the scan above to find it. NoOpListener
                    // discards the response; priority is 1, against 2 for the login call.
                    requestOptions = new RequestOptions();
                    HttpConfigBuilder httpConfigBuilder = new HttpConfigBuilder();
                    httpConfigBuilder.retryOnFailure = true;
                    requestOptions.config = new HttpConfig(httpConfigBuilder);
                    requestOptions.tag = "moregame";
                    requestOptions.method = 2;
                    NetworkRequest req2 = new NetworkRequest(requestOptions);
                    req2.priority = 1;
                    req2.listener = new NoOpListener();
                    RequestQueue.getInstance().add(req2);
                }
                // A login request is sent only while no unique_id is stored; otherwise setup
                // finishes here.
                if (PreferenceManager.prefs.getString("unique_id", "").length() == 0) {
                    callbacks.LoginCallback callbackEvent = new callbacks.LoginCallback(9, this);
                    GameDialogs gamedialog = GameDialogs.getInstance();
                    org.json.JSONObject postNow;
                    try {
                        postNow = new org.json.JSONObject();
                        postNow.put("game_id", "28cards");
                        postNow.put("user_id", PreferenceManager.prefs.getString("DEVICE_ID", ""));
                        postNow.put("version", gamedialog.version);
                        postNow.put("versioncode", gamedialog.appVersionCode);
                        postNow.put("fcm_token", PreferenceManager.prefs.getString("fcm_token", ""));
                        postNow.put("resolve_counter", PreferenceManager.getGamePlayed());
                        // game_data carries local progress only when getFirstTime() is non-zero.
                        if (PreferenceManager.getFirstTime() != 0) {
                            org.json.JSONObject obj = new org.json.JSONObject();
                            obj.put("Chips", PreferenceManager.getChips());
                            obj.put("GamePlayed", PreferenceManager.getGamePlayed());
                            obj.put("Gamewon", PreferenceManager.getGameWon());
                            obj.put("quest_wongame", PreferenceManager.prefs.getInt("quest_wongame", 0));
                            obj.put("quest_video_count", PreferenceManager.getQuestWatchVideo());
                            obj.put("quest_share_count", PreferenceManager.prefs.getInt("quest_share", 0));
                            obj.put("quest_remove_ads", PreferenceManager.getQuestRemoveAds());
                            obj.put("quest_won_claim", PreferenceManager.prefs.getInt("quest_won_calim_life", 0));
                            obj.put("quest_video_claim", PreferenceManager.prefs.getInt("quest_video_calim_life", 0));
                            obj.put("quest_share_claim", PreferenceManager.prefs.getInt("quest_share_calim_life", 0));
                            obj.put("quest_remove_claim", PreferenceManager.prefs.getInt("quest_removeads_calim_life", 0));
                            obj.put("USERNAME", PreferenceManager.getUserName());
                            postNow.put("game_data", obj);
                        }
                        HttpClient baseClient = new HttpClient();
                        HttpClientBuilder builder = new HttpClientBuilder(baseClient);
                        // Connect, read and write may each take up to 4 seconds before the call
                        // fails.
                        builder.connectTimeout = TimeConverter.durationOf(4L, TimeUnit.SECONDS);
                        builder.readTimeout = TimeConverter.durationOf(4L, TimeUnit.SECONDS);
                        builder.writeTimeout = TimeConverter.durationOf(4L, TimeUnit.SECONDS);
                        HttpClient connection = new HttpClient(builder);
                        postNow.toString();
                        // The system property login.url can point the request at another server.
                        UrlRequestBuilder builder1 = new UrlRequestBuilder(System.getProperty("login.url", "https://api.cardserver.example:3501/login"));
                        builder1.body = postNow.toString();
                        builder1.label = "ApiCall";
                        HttpConfigBuilder httpConfigBuilder2 = new HttpConfigBuilder();
                        httpConfigBuilder2.retryOnFailure = true;
                        builder1.httpConfig = new HttpConfig(httpConfigBuilder2);
                        builder1.client = connection;
                        builder1.method = 4;
                        NetworkRequest urlRequest3 = new NetworkRequest(builder1);
                        handlers.ResponseHandler responseHandler = new handlers.ResponseHandler(25, callbackEvent);
                        urlRequest3.priority = 2;
                        urlRequest3.callback = responseHandler;
                        RequestQueue.getInstance().add(urlRequest3);
                    } catch (Exception exception5) {
                        failures.FailureReporter.showError(callbackEvent);
                        exception5.toString();
                        exception5.printStackTrace();
                    }
                } else {
                    // initDone records that setup finished. If navigateWhenReady was already set,
                    // the next screen is scheduled now.
                    initDone = true;
                    if (navigateWhenReady) scheduleNextScreen();
                }
            } else {
                // Offline: lastTitle is cleared and setup counts as done without any request.
                screenConfig.lastTitle = "";
                initDone = true;
                if (navigateWhenReady) scheduleNextScreen();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adOpenReceiver);
        // Clears the static instance set in onCreate.
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Posts BackgroundTask after 3600 ms (3.6 s). new Handler() binds to the calling thread's
     * Looper, so the caller must be on a thread that has one, such as the main thread. Each call
     * posts another task.
     */
    public final void scheduleNextScreen() {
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
