/*
 * Handles the double-claim button of a quest row. With a network it marks the next rewarded video
 * as a 2x quest claim, then shows the dashboard's rewarded ad if it is loaded. If the ad exists
 * but is not loaded, it shows a wait dialog, sets showWhenLoaded and starts a load. It then stops
 * the button's pulse animations and stores this row's position in selectedIndex, which the quest
 * branch of MessageHandlerCallback reads when it credits the doubled reward. Without a network
 * only an error dialog appears.
 */
package app.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.ads.callbacks.RewardedAdManager;
import app.ui2.GameDialogs;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import utils.PreferenceManager;

public final class NetworkCheckListener implements View.OnClickListener {
    private final QuestAdapter adapter;
    private final int position;

    public NetworkCheckListener(QuestAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.soundManager.playClick();
        Activity activity = adapter.activity;
        if (PreferenceManager.isNetworkConnected(activity)) {
            GameDialogs.adShown = true;
            GameDialogs.isVideoFor2xQuestClaim = true;

            RewardedAdManager rewardedAd = DashBoard_Screen.rewardedAd;
            if (rewardedAd != null && rewardedAd.isLoaded()) {
                DashBoard_Screen.rewardedAd.showAd(activity);
            } else {
                // When rewardedAd is null neither branch runs, yet the flags above and
                // selectedIndex below are still set.
                if (rewardedAd != null && !rewardedAd.isLoaded()) {
                    GameDialogs.showWhenLoaded = true;
                    adapter.gameConfig.showMessageDialog(activity,
                            "Video Loading process is running...", "Please wait",
                            false);
                    DashBoard_Screen.rewardedAd.loadAd();
                }
            }
            Log.e("2x ", ">>>>>");
            if (adapter.holder.claimDoubleButton.getAnimation() != null) {
                adapter.holder.claimDoubleButton.clearAnimation();

            }
            if (adapter.claimPulseLoop != null) {
                adapter.claimPulseLoop.cancel();
            }
            if (adapter.claimPulse != null) {
                adapter.claimPulse.cancel();
            }
            adapter.selectedIndex = position;
        } else {
            adapter.gameConfig.showMessageDialog(activity,
                    "No network is available. Please check your \n network connections.",
                    "No Internet Available", false);
        }
    }
}
