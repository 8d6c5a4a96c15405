// Stand-in for Google Mobile Ads (not served by any registry): a loaded native ad with headline, body, call to action and a plain icon.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.StandInAd;

/**
 * Its paid event comes with its first impression (NativeAdView.setNativeAd).
 */
public final class NativeAd {
    private final Image icon = new Image(new ColorDrawable(Color.rgb(255, 193, 7)));
    private OnPaidEventListener paidListener;
    private boolean impressed;
    private boolean destroyed;

    /**
     * The real NativeAd is abstract; this stub can be built directly.
     */
    public NativeAd() {
    }

    public String getHeadline() {
        // Fixed text here; the real headline is the served ad's own.
        return "Stand-in ad";
    }

    public String getBody() {
        return "No ad service is reachable here.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return icon;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public void destroy() {
        destroyed = true;
        paidListener = null;
    }

    /** Counts the ad's first impression after it is put in a view. */
    void recordImpression() {
        if (!impressed && !destroyed) {
            impressed = true;
            final OnPaidEventListener listener = paidListener;
            StandInAd.post(() -> StandInAd.paidEvent(listener));
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static final class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
