// Stand-in for Google Mobile Ads (not served by any registry): the outcome of an AdLoader's native-ad load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
