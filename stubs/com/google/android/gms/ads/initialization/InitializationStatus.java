// Stand-in for Google Mobile Ads (not served by any registry): the state of the ad service after initialize.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
