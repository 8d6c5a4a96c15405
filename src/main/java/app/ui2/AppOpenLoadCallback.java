/*
 * Receives the outcome of an app-open ad load. On success it hands the ad to the AppOpenManager it
 * was built with and attaches a MultiCallback as the ad's paid-event listener. A failed load is
 * only logged, with its domain, code and message.
 */
package app.ui2;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.callbacks.MultiCallback;

import utils.AppOpenManager;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    /**
     * Target whose appOpenAd field is overwritten on each successful load; a failed load leaves it
     * as it was.
     */
    public final AppOpenManager appOpenManager;

    public AppOpenLoadCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.e("AppOpenManager", "onAppOpenAdFailedToLoad: " + String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage()));
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        Log.e("AppOpenManager", "onAppOpenAdLoaded: ");
        appOpenManager.appOpenAd = appOpenAd;
        appOpenAd.setOnPaidEventListener(new MultiCallback(22,this));
    }
}
