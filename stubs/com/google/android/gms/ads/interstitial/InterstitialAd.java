// Stand-in for Google Mobile Ads (not served by any registry): an interstitial; see StandInAd for how it loads and plays.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAd;

public final class InterstitialAd extends StandInAd {
    private InterstitialAd() {
    }

    /**
     * Unit and request are ignored, unlike the real load.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        deliver(callback, new InterstitialAd());
    }

    public void show(Activity activity) {
        play(activity, null);
    }
}
