/*
 * Handles a tap on an avatar in the profile list. An avatar whose selected flag is true gets an
 * alert. Otherwise the screen records the adapter's avatar list and the item's index. With a
 * network connection, a rewarded video is then shown if one is loaded, or else requested with a
 * wait message. Without a network only a no-internet message appears. The GameDialogs flags
 * written here are static fields shared across screens.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.ProfileScreen;

import app.ads.callbacks.RewardedAdManager;
import app.ui2.GameDialogs;
import utils.PreferenceManager;

public final class ProfileAvatarClickListener implements View.OnClickListener {

    /**
     * position indexes adapter.selected, while item.getIndex() supplies the avatar index, so the
     * two come from different sources.
     */
    public final int position;
    public final ProfileItem item;
    public final ProfileAdapter adapter;

    public ProfileAvatarClickListener(ProfileAdapter adapter, int position, ProfileItem profileItem) {
        this.adapter = adapter;
        this.position = position;
        this.item = profileItem;
    }

    @Override
    public void onClick(View v) {
        // selected holds Booleans by position. A null entry throws NullPointerException when unboxed
        // here.
        Boolean isSelected = (Boolean) adapter.selected.get(position);

        if (isSelected) {
            ProfileScreen profileScreen = adapter.screen;
            profileScreen.showAlertDialog(profileScreen, false, "Profile already selected.", "Profile");

        } else {

            // These are recorded before the network check, so the screen holds the chosen list and
            // index even when no video follows.
            adapter.screen.avatarImages = adapter.items;
            adapter.screen.chosenAvatarIndex = item.getIndex();

            if (PreferenceManager.isNetworkConnected(adapter.screen)) {
                // The event is logged whenever a network is present, before it is known whether an
                // ad is ready.
                adapter.screen.scaleHelper.logEvent("  Watch Video", "Result Screen Video");
                RewardedAdManager rewardedAd = DashBoard_Screen.rewardedAd;
                if (rewardedAd != null && rewardedAd.isLoaded()) {
                    Log.e(">>>>>>VideoAds>>>", " 3 ");
                    // Both ad branches set the same flags: isVideoFromPlaying false, tutorialDone false,
                    // isVideoForAvatar true, rewarded false.
                    GameDialogs.isVideoFromPlaying = false;
                    GameDialogs.tutorialDone = false;
                    GameDialogs.isVideoForAvatar = true;
                    adapter.screen.scaleHelper.rewarded = false;
                    DashBoard_Screen.rewardedAd.showAd(adapter.screen);
                } else {
                    GameDialogs.isVideoFromPlaying = false;
                    GameDialogs.tutorialDone = false;
                    GameDialogs.isVideoForAvatar = true;

                    adapter.screen.scaleHelper.rewarded = false;
                    adapter.screen.showAlertDialog(adapter.screen, false, "Video Loading process is running...", "Please wait");
                    // The manager is made only by the dashboard (its ad callbacks need that screen);
                    // without one there is nothing to load here.
                    if (rewardedAd != null) {
                        rewardedAd.loadAd();
                    }
                }

            } else {
                // The no-internet message goes through scaleHelper.showMessageDialog, unlike the
                // alerts above, which use the screen's showAlertDialog.
                adapter.screen.scaleHelper.showMessageDialog(adapter.screen, "No network is available. Please check your \n network connections.", "No Internet Available", false);
            }
        }
    }
}
