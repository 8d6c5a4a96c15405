/*
 * Receives the result of each load that AdManager starts. It stores the ad or clears it, and
 * either way it resets the manager's loading flag. Once that flag is reset, AdManager.loadAd is
 * able to request again.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.callbacks.FullScreenAdCallback;
import app.ads.callbacks.MultiCallback;

/**
 * Hands a loaded interstitial to its AdManager (kind 1 of FullScreenAdCallback and 6 of
 * MultiCallback read it back).
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdManager manager;

    public InterstitialLoadCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Resetting loading before storing the ad means a later loadAd sees a held ad and makes no
        // new request.
        manager.loading = false;
        manager.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(1, this));
        // The callbacks get this object, which is how they reach the manager.
        interstitialAd.setOnPaidEventListener(new MultiCallback(6, this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        manager.loading = false;
        // Clearing the ad makes isInterstitialReady false, and loadAd may retry on its next call.
        manager.interstitialAd = null;
    }
}
