/*
 * Replaces the cached native ad with each newly loaded one.
 */
package app.ui2;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stores a newly loaded native ad in the cache, destroying the one it replaces.
 */
public final class NativeAdCacheLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdCache cache;

    public NativeAdCacheLoadListener(NativeAdCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        if (cache.nativeAd != null) {
            // The old ad is destroyed before its reference is dropped, so the cache only ever owns
            // one live ad.
            cache.nativeAd.destroy();
        }
        cache.nativeAd = ad;
    }
}
