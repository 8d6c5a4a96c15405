package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.R;

import app.ads.callbacks.RewardedAdManager;
import app.ui2.GameDialogs;
import app.ui2.SoundManager;

/**
 * Click handler for the dashboard offer: with network it shows a loaded rewarded ad or starts
 * loading one (making the rewarded ad manager first if there is none); without network it only
 * shows a message.
 */
public final class DashboardPlayClickListener implements View.OnClickListener {
  public final DashBoard_Screen screen;
  public final SoundManager soundManager;

  public DashboardPlayClickListener(DashBoard_Screen screen, SoundManager soundManager) {
    this.screen = screen;
    this.soundManager = soundManager;
  }

  @Override
  public void onClick(View v) {
    SoundManager.playClick();
    // The dialog is dismissed before any check, so it closes whether or not an ad can be shown.
    screen.freeChipsDialog.dismiss();
    if (screen.isNetworkConnected()) {
      if (DashBoard_Screen.rewardedAd != null && DashBoard_Screen.rewardedAd.isLoaded()) {
        DashBoard_Screen.rewardedAd.showAd(screen);
      } else {
        GameDialogs.showWhenLoaded = true;
        screen.showAlertDialog(screen, false,
            "Video Loading process is running...", "Please wait");
        if (DashBoard_Screen.rewardedAd == null) {
          // No manager yet: one is made as the dashboard makes it, and it starts loading at once.
          DashBoard_Screen.rewardedAd = new RewardedAdManager(screen.getApplicationContext(), new ScreenHolder(screen), screen.getString(R.string.reward_video_id));
        }
        DashBoard_Screen.rewardedAd.loadAd();
      }
    } else {
      screen.showAlertDialog(screen, false,
          "No network is available. Please check your \n network connections.",
          "No Internet Available");
    }
  }
}
