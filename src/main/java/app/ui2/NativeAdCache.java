/*
 * Static slot holding one preloaded native ad and a listener for it.
 */
package app.ui2;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ui.ScreenHolder;

/**
 * Keeps one preloaded native ad for the app (created once by the dashboard).
 */
public final class NativeAdCache {
    public static NativeAdCache instance;
    public NativeAd nativeAd;
    public ScreenHolder listener;
}
