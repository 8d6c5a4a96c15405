/*
 * Loads an app-open ad through AppOpenAd.load and shows it on currentActivity when asked. The load
 * result is handed to an AppOpenLoadCallback that holds this manager, and each show gets a
 * FullScreenAdCallback of kind 2.
 */
package utils;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.welritia.twentyeightcardgameoffline.R;

import app.ads.callbacks.FullScreenAdCallback;
import app.ui2.AppOpenLoadCallback;

/**
 * Keeps one app-open ad loaded and shows it over the activity in front (currentActivity, kept by
 * ActivityLifecycleTracker) when asked.
 */
public class AppOpenManager {
    /**
     * Static, so the flag is shared by every manager in the process.
     */
    public static boolean isShowingAd = false;
    /**
     * Static and overwritten by each constructor, so the last manager built decides the unit that
     * every later fetch uses.
     */
    public static String adUnitId;
    public AppOpenAd appOpenAd;
    public final Application context;
    public Activity currentActivity;

    public AppOpenManager(Application application) {
        this.context = application;
        adUnitId = application.getString(R.string.app_open_id);
        // The first load starts as soon as the manager exists.
        fetchAd();
    }

    public void fetchAd() {
        // While an ad is held, fetchAd does nothing, so no second load starts on top of it.
        if (appOpenAd != null) {
            return;
        }
        AppOpenAd.load(context, adUnitId, new AdRequest.Builder().build(), new AppOpenLoadCallback(this));
    }

    public void showAd() {
        // If an ad is already showing, none is loaded, or no activity is known, this falls back to
        // fetchAd; when an ad is already held, that call does nothing.
        if (!isShowingAd && appOpenAd != null && currentActivity != null) {
            appOpenAd.setFullScreenContentCallback(new FullScreenAdCallback(2, this));
            appOpenAd.show(currentActivity);
        } else {
            fetchAd();
        }
    }
}
