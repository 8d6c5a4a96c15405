// Stand-in for Google Mobile Ads (not served by any registry): the common part of the full-screen ads, with test hooks.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Loads call back on the main thread, never from inside the load call; show plays the ad through as a
 * viewer would: shown (with its paid event), reward earned (rewarded ads), dismissed. Tests may set
 * the counters below to make the next loads or shows fail, or the next video close before its reward.
 */
public abstract class StandInAd {
    public static final String DOMAIN = "com.google.android.gms.ads";
    /**
     * None of these counters exists in the real SDK.
     */
    public static int failNextLoads;
    public static int failNextShows;
    public static int closeNextBeforeReward;

    private FullScreenContentCallback callback;
    OnPaidEventListener paidListener;
    private boolean shown;

    public static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    /** Hands the loaded ad, or a "no fill" error while failNextLoads is set, to the callback later. */
    public static <T> void deliver(final AdLoadCallback<T> callback, final T ad) {
        final boolean fail = failNextLoads > 0;
        if (fail) {
            failNextLoads--;
        }
        post(() -> {
            if (fail) {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill.", DOMAIN));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    /** The paid event of one impression; the stand-in serves no paying ads. */
    public static void paidEvent(OnPaidEventListener listener) {
        if (listener != null) {
            // Always zero in USD; real paid events carry the impression's estimated earnings.
            listener.onPaidEvent(new AdValue(0, "USD", 0L));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    /** An ad is shown once; a second show, or one while failNextShows is set, fails. */
    protected final void play(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        if (shown || failNextShows > 0) {
            final AdError error = shown ? new AdError(1, "The ad has already been shown.", DOMAIN)
                    : new AdError(0, "The ad could not be shown.", DOMAIN);
            if (!shown) {
                failNextShows--;
            }
            post(() -> {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(error);
                }
            });
            return;
        }
        shown = true;
        final boolean closedEarly = closeNextBeforeReward > 0;
        if (closedEarly) {
            closeNextBeforeReward--;
        }
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            paidEvent(paidListener);
        });
        if (rewardListener != null && !closedEarly) {
            post(() -> rewardListener.onUserEarnedReward(new RewardItem() {
            }));
        }
        post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
