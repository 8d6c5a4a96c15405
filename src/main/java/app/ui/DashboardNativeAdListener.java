/*
 * Handles a native ad that has just loaded for the dashboard. If the screen is still alive, the
 * new ad replaces the one in the static DashBoard_Screen.nativeAd and gets a paid-event listener.
 * It is then shown in templateFrame, unless ad removal was bought, in which case the frame is
 * hidden. If the screen is finishing, destroyed or changing configuration, the new ad is destroyed
 * at once and nothing else changes.
 */
package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.callbacks.EventDispatcher;
import app.ui2.GameDialogs;
import utils.PreferenceManager;

public final class DashboardNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
  public final DashBoard_Screen screen;

  public DashboardNativeAdListener(DashBoard_Screen screen) {
    this.screen = screen;
  }

  @Override
  public final void onNativeAdLoaded(NativeAd ad) {
    if (!screen.isDestroyed() && !screen.isFinishing() && !screen.isChangingConfigurations()) {
      // The previous ad is destroyed before the static field is overwritten, so at most one ad
      // stays live.
      NativeAd nativeAd = DashBoard_Screen.nativeAd;
      if (nativeAd != null) {
        nativeAd.destroy();
      }
      DashBoard_Screen.nativeAd = ad;
      ad.setOnPaidEventListener(new EventDispatcher(7, this));
      if (!PreferenceManager.isRemoveAdPurchased()) {
        if (DashBoard_Screen.nativeAd != null) {
          screen.templateFrame.setVisibility(View.VISIBLE);
          NativeAdView adView = (NativeAdView) screen.getLayoutInflater()
              .inflate(R.layout.gnt_exsmall_template_view_new, null);
          GameDialogs.populateNativeAdView(DashBoard_Screen.nativeAd, adView);
          // The frame is emptied first so that it holds only the newest ad view.
          screen.templateFrame.removeAllViews();
          screen.templateFrame.addView(adView);
        }
      } else {
        screen.templateFrame.setVisibility(View.GONE);
      }
    } else {
      ad.destroy();
    }
  }
}
