/*
 * Starts a rewarded video from the playing screen. With a network connection it closes the
 * redistribution dialog. It then either shows the dashboard's loaded rewarded ad or, if none is
 * ready, shows a wait message and asks the ad to load. Without a connection it only shows a
 * no-internet message. In both ad paths the shared GameDialogs flags mark the video as coming from
 * playing, and gameConfig.rewarded is reset to false.
 */
package app.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.PlayingActivity;

import app.ads.callbacks.RewardedAdManager;
import app.ui2.GameDialogs;
import utils.PreferenceManager;

public final class PlayingVideoAdClickListener implements View.OnClickListener {
    public final PlayingActivity activity;

    public PlayingVideoAdClickListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayingActivity playingActivity = activity;
        if (PreferenceManager.isNetworkConnected(playingActivity)) {
            Dialog dialog = playingActivity.redistributionDialog;
            if (dialog != null && dialog.isShowing()) {
                playingActivity.redistributionDialog.dismiss();
            }
            RewardedAdManager rewardedAd = DashBoard_Screen.rewardedAd;
            // Covers both a null and an unloaded ad. Both branches set isVideoForAvatar false and
            // isVideoFromPlaying true; only this one also sets showWhenLoaded.
            if (rewardedAd == null || !rewardedAd.isLoaded()) {
                GameDialogs.isVideoForAvatar = false;
                GameDialogs.isVideoFromPlaying = true;
                playingActivity.gameConfig.rewarded = false;
                GameDialogs.showWhenLoaded = true;
                playingActivity.gameConfig.showMessageDialog(playingActivity, "Video Loading process is running...", "Please wait", true);
                if (rewardedAd != null) {
                    rewardedAd.loadAd();
                }
                // Returning here keeps the loading path from falling through to showAd().
                return;
            }
            Log.e(">>>>>>VideoAds>>>", " 3 ");
            GameDialogs.isVideoForAvatar = false;
            GameDialogs.isVideoFromPlaying = true;
            playingActivity.gameConfig.rewarded = false;
            // showAd receives the playing activity as the host of the ad.
            DashBoard_Screen.rewardedAd.showAd(playingActivity);
            return;
        }
        // The redistribution dialog stays open in this case.
        playingActivity.gameConfig.showMessageDialog(playingActivity, "No network is available. Please "
                + "check your \n network connections.", "No Internet Available", false);
    }
}
