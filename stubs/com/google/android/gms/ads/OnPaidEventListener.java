// Stand-in for Google Mobile Ads (not served by any registry): told of the value of each ad impression.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
