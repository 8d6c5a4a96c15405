package app.ui;

import android.util.Log;
import android.view.View;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.ProfileScreen;

import app.ads.callbacks.RewardedAdManager;
import app.ui2.GameDialogs;
import utils.PreferenceManager;

/**
 * Handles a tap on an avatar. An already-selected avatar gets an alert. Otherwise a rewarded video
 * is shown if loaded, or requested if not.
 */
public final class ProfileAvatarClickListener implements View.OnClickListener {

    public final int position;
    public final ProfileItem item;
    public final ProfileAdapter holder;

    public ProfileAvatarClickListener(ProfileAdapter holder, int position, ProfileItem profileItem) {
        this.holder = holder;
        this.position = position;
        this.item = profileItem;
    }

    @Override
    public void onClick(View v) {
        // labels holds Booleans by position. A null entry throws NullPointerException when unboxed
        // here.
        Boolean isPurchased = (Boolean) holder.labels.get(position);

        if (isPurchased) {
            ProfileScreen profileScreen = holder.screen;
            profileScreen.showAlertDialog(profileScreen, false, "Profile already selected.", "Profile");

        } else {

            // The item list and the avatar's index are stored on the screen before any ad is shown
            // or loaded.
            holder.screen.selectionList = holder.items;
            holder.screen.lastRequestCode = item.getIndex();

            if (PreferenceManager.isNetworkConnected(holder.screen)) {
                holder.screen.scaleHelper.logEvent("  Watch Video", "Result Screen Video");
                RewardedAdManager rewardedAd = DashBoard_Screen.rewardedAd;
                if (rewardedAd != null && rewardedAd.isLoaded()) {
                    Log.e(">>>>>>VideoAds>>>", " 3 ");
                    // Both ad branches set the same flags: isVideoviewfromplay false, tutorialDone false,
                    // remember true, rewarded false.
                    GameDialogs.isVideoviewfromplay = false;
                    GameDialogs.tutorialDone = false;
                    GameDialogs.remember = true;
                    holder.screen.scaleHelper.rewarded = false;
                    DashBoard_Screen.rewardedAd.showAd(holder.screen);
                } else {
                    GameDialogs.isVideoviewfromplay = false;
                    GameDialogs.tutorialDone = false;
                    GameDialogs.remember = true;

                    holder.screen.scaleHelper.rewarded = false;
                    holder.screen.showAlertDialog(holder.screen, false, "Video Loading process is running...", "Please wait");
                    // The manager is made only by the dashboard (its ad callbacks need that screen);
                    // without one there is nothing to load here.
                    if (rewardedAd != null) {
                        rewardedAd.loadAd();
                    }
                }

            } else {
                // Offline: only a message dialog is shown and no ad is requested.
                holder.screen.scaleHelper.showMessageDialog(holder.screen, "No network is available. Please check your \n network connections.", "No Internet Available", false);
            }
        }
    }
}
