/*
 * Loads and shows one rewarded ad at a time for a given ad unit. The constructor stores context,
 * listener and unit id, builds the load callback and starts the first load. loadAd sends a request
 * only while no ad is held and none is in flight. showAd needs a connected network and a loaded
 * ad, then attaches a FullScreenAdCallback and uses an EventDispatcher wrapping this manager as
 * the reward listener.
 */
package app.ads.callbacks;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ui.ScreenHolder;

public final class RewardedAdManager {

    public RewardedAd rewardedAd;

    public final Context context;

    public RewardedVideoLoadCallback loadCallback;

    public final String adUnitId;

    public final ScreenHolder listener;

    /**
     * Set once a request is sent and never cleared in this class; while it is true, loadAd sends
     * nothing.
     */
    public boolean loading = false;

    public RewardedAdManager(final Context context, final ScreenHolder listener, final String adUnitId) {
        String tag = RewardedAdManager.class.getSimpleName();
        this.adUnitId = adUnitId;
        this.context = context;
        this.listener = listener;
        Log.e(tag, "SetUpAdMob: rewardAdsId " + adUnitId);
        try {
            loadCallback = new RewardedVideoLoadCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadAd();
    }

    public final void loadAd() {
        try {
            if ((rewardedAd == null) && !loading) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(context, adUnitId, adRequest, loadCallback);
                loading = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showAd(final Activity activity) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null manager or no active network counts as offline, and then the method returns
            // without showing or reloading.
            boolean isConnected =
                    connectivityManager != null
                            && connectivityManager.getActiveNetworkInfo() != null
                            && connectivityManager.getActiveNetworkInfo().isConnected();
            if (isConnected) {
                if (rewardedAd != null) {
                    rewardedAd.setFullScreenContentCallback(new FullScreenAdCallback(0,this));
                    rewardedAd.show(
                            activity,
                            new EventDispatcher(0, this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reflects only whether an ad is held, not whether a load is in flight.
     */
    public final boolean isLoaded() {
        return (rewardedAd != null);
    }
}
