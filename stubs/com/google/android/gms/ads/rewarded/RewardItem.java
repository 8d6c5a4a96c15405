// Stand-in for Google Mobile Ads (not served by any registry): the reward a viewer earned.
package com.google.android.gms.ads.rewarded;

/**
 * Lacks getAmount and getType.
 */
public interface RewardItem {
}
