package app.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.ads.callbacks.RewardedAdManager;
import app.ui2.GameDialogs;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import utils.PreferenceManager;

/**
 * Claim button for a quest row: starts the rewarded ad when online, otherwise shows an offline
 * notice.
 */
public final class NetworkCheckListener implements View.OnClickListener {
    private final QuestAdapter game;
    private final int position;

    public NetworkCheckListener(QuestAdapter game, int position) {
        this.game = game;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        game.prefs.playClick();
        Activity a = game.activity;
        if (PreferenceManager.isNetworkConnected(a)) {
            GameDialogs.adShown = true;
            GameDialogs.isVideofrom2xcliamfromnotification = true;

            RewardedAdManager rewardedAd = DashBoard_Screen.rewardedAd;
            // A loaded ad is shown. An unloaded one shows a wait dialog and starts loading. A null
            // ad does nothing.
            if (rewardedAd != null && rewardedAd.isLoaded()) {
                DashBoard_Screen.rewardedAd.showAd(a);
            } else {
                RewardedAdManager rewardedAd1 = DashBoard_Screen.rewardedAd;
                if (rewardedAd1 != null && !rewardedAd1.isLoaded()) {
                    GameDialogs.showWhenLoaded = true;
                    game.adManager.showMessageDialog(a,
                            "Video Loading process is running...", "Please wait",
                            false);
                    DashBoard_Screen.rewardedAd.loadAd();
                }
            }
            Log.e("2x ", ">>>>>");
            // When online, pulse effects stop and the row index is stored whether or not an ad was
            // shown.
            if (game.holder.claimDoubleButton.getAnimation() != null) {
                game.holder.claimDoubleButton.clearAnimation();

            }
            if (game.claimPulseLoop != null) {
                game.claimPulseLoop.cancel();
            }
            if (game.claimPulse != null) {
                game.claimPulse.cancel();
            }
            // selectedIndex is the row the 2052 message handler later reads to pay the doubled
            // reward.
            game.selectedIndex = position;
        } else {
            game.adManager.showMessageDialog(a,
                    "No network is available. Please check your \n network connections.",
                    "No Internet Available", false);
        }
    }
}
