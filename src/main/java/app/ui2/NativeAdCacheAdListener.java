/*
 * Extends AdListener without overriding any event, so every ad event keeps the library's default
 * handling.
 */
package app.ui2;

import com.google.android.gms.ads.AdListener;

/**
 * A failed cache load leaves the cache as it was.
 */
public final class NativeAdCacheAdListener extends AdListener {
    public final NativeAdCache cache;

    public NativeAdCacheAdListener(NativeAdCache cache) {
        this.cache = cache;
    }
}
