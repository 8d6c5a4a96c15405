package app.ui2;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * A failed cache load leaves the cache as it was.
 */
public final class NativeAdCacheAdListener extends AdListener {
    public final NativeAdCache cache;

    public NativeAdCacheAdListener(NativeAdCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("NativeAdCache", "onAdFailedToLoad: " + loadAdError.getMessage());
    }
}
