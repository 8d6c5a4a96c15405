// Stand-in for Google Mobile Ads (not served by any registry): an ad request; the stand-in asks nothing of it.
package com.google.android.gms.ads;

public final class AdRequest {
    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
