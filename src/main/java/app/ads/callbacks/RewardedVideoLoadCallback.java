/*
 * Receives rewarded-ad load results for a RewardedAdManager and writes its rewardedAd and loading
 * fields directly. On failure it clears the ad, dismisses the dashboard's alert dialog and, if a
 * video request was pending, ends the video flow. On success it stores the ad and shows it at once
 * if GameDialogs.showWhenLoaded was set. It then alerts any open daily bonus, magic box and game
 * status screens through their static handlers and attaches a kind 0 MultiCallback for revenue
 * logging.
 */
package app.ads.callbacks;

import android.util.Log;

import com.welritia.twentyeightcardgameoffline.DailyBonus3;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.GameStatus;
import com.welritia.twentyeightcardgameoffline.MagicBoxCollector;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ui.ScreenHolder;

import app.ui2.GameDialogs;

public final class RewardedVideoLoadCallback extends RewardedAdLoadCallback {

    public final RewardedAdManager loader;

    public RewardedVideoLoadCallback(RewardedAdManager rewardedAdManager) {
        this.loader = rewardedAdManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        RewardedAdManager rewardedAdManager = this.loader;
        rewardedAdManager.rewardedAd = null;
        rewardedAdManager.loading = false;
        ScreenHolder screenHolder = rewardedAdManager.listener;
        Log.e("Fail", " Video I : " + loadAdError.getCode() + " | " + loadAdError.getMessage());
        DashBoard_Screen dashBoard_Screen = screenHolder.screen;
        GameDialogs.dismissDialogSafely(dashBoard_Screen.alertDialog);
        // The pending request is used up once: the flow is ended and the flag cleared, so a later
        // failure does not end it again.
        if (GameDialogs.pendingVideoRequest) {
            DashBoard_Screen.finishVideoFlow(dashBoard_Screen);
            GameDialogs.pendingVideoRequest = false;
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        RewardedAdManager rewardedAdManager = this.loader;
        rewardedAdManager.rewardedAd = rewardedAd;
        ScreenHolder screenHolder = rewardedAdManager.listener;
        Log.e(">>>>>>onloaded>>>>", ">>>>showvideo>>");
        // The flag is cleared before showing so a second load does not auto-show. The ad is shown
        // through the dashboard's static manager, and only if that manager reports it loaded.
        if (GameDialogs.showWhenLoaded) {
            GameDialogs.showWhenLoaded = false;
            DashBoard_Screen dashBoard_Screen = screenHolder.screen;
            GameDialogs.dismissDialogSafely(dashBoard_Screen.alertDialog);
            GameDialogs.dismissDialogSafely(dashBoard_Screen.gameConfig.messageDialog);
            RewardedAdManager sharedManager = DashBoard_Screen.rewardedAd;
            if (sharedManager != null && sharedManager.isLoaded()) {
                DashBoard_Screen.rewardedAd.showAd(dashBoard_Screen);
            }
            Log.e("onloaded>>>>", ">>>>showvideo>>__1__>>>");
        }
        if (DailyBonus3.mainHandler != null) {
            Log.e("visible", ">>>Dashboard >>> videoLoadForDailyBonus>>>");
            DailyBonus3.mainHandler.sendEmptyMessage(8574);
        }
        if (MagicBoxCollector.handler != null) {
            Log.e("visible", ">>>Dashboard >>> videoLoadFormagicBonus>>>");
            MagicBoxCollector.handler.sendEmptyMessage(4567);
        }
        if (GameStatus.messageHandler != null) {
            Log.e("visible", ">>>Dashboard >>> videoLoadForWinner >>>");
            GameStatus.messageHandler.sendEmptyMessage(9352);
        }
        rewardedAdManager.loading = false;
        // The listener gets this callback as target, and reads the manager's ad unit id and
        // context from it.
        rewardedAdManager.rewardedAd.setOnPaidEventListener(new MultiCallback(0, this));
    }
}
