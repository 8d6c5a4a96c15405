/*
 * Keeps a single interstitial ad loaded for the app. The constructor starts the first load.
 * InterstitialLoadCallback then writes the outcome back into interstitialAd and loading.
 * isInterstitialReady reports whether an ad is waiting to be shown.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ui.AnalyticsLogger;

import utils.PreferenceManager;

/**
 * The app's interstitial: keeps one ad loaded; pendingAction runs once after the shown ad closes.
 */
public final class AdManager {
    public final Context context;
    public final AnalyticsLogger analytics;
    public final String adUnitId;
    public final InterstitialLoadCallback loadCallback;
    public InterstitialAd interstitialAd;
    public boolean loading;
    public Runnable pendingAction;

    public AdManager(Context context, AnalyticsLogger analytics, String adUnitId) {
        this.context = context;
        this.analytics = analytics;
        this.adUnitId = adUnitId;
        // Built before loadAd runs, because loadAd passes this same callback to every load
        // request.
        this.loadCallback = new InterstitialLoadCallback(this);
        // Loading starts as soon as the manager exists, so an ad can be ready before the first
        // screen asks for one.
        loadAd();
    }

    /**
     * Returns the instance kept in PreferenceManager's static field; the context argument is not
     * read.
     */
    public static AdManager getInstance(Context context) {
        return PreferenceManager.interstitialAd;
    }

    public final boolean isInterstitialReady() {
        return interstitialAd != null;
    }

    public final void loadAd() {
        // Only one request runs at a time, and none runs while an ad is held. Repeated calls while
        // loading or holding an ad do nothing.
        if (interstitialAd == null && !loading) {
            loading = true;
            InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), loadCallback);
        }
    }
}
