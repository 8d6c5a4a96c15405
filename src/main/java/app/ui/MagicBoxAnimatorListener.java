/*
 * Listens to one flying coin's animator in the magic box collector, picked by index. Start shows
 * that coin and end hides it. The coin with index 14 does the closing work: it sets canExit, sends
 * message 1121 to the playing screen, shows an interstitial once after a normal collect and
 * finishes the collector.
 */
package app.ui;

import android.animation.Animator;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.welritia.twentyeightcardgameoffline.MagicBoxCollector;
import com.welritia.twentyeightcardgameoffline.PlayingActivity;

import app.ui2.GameDialogs;

public final class MagicBoxAnimatorListener implements Animator.AnimatorListener {
  public final MagicBoxCollector collector;
  public final int index;

  public MagicBoxAnimatorListener(MagicBoxCollector collector, int index) {
    this.collector = collector;
    this.index = index;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    collector.coinViews[index].setVisibility(View.VISIBLE);
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    collector.coinViews[index].setVisibility(View.INVISIBLE);
    // Only index 14 runs this, so the closing steps happen once per collect, not once per coin.
    if (index == 14) {
      collector.canExit = true;
      if (PlayingActivity.handler != null) {
        Message msg = new Message();
        msg.what = 1121;
        PlayingActivity.handler.sendMessage(msg);
      }
      // Any exception from the ad step is printed and skipped, so finish below still runs.
      try {
        Log.e("showads", ">>> 1 >>>>.");
        GameDialogs gameConfig = MagicBoxCollector.gameConfig;
        if (gameConfig.isMagicNormalCollect) {
          collector.showInterstitialAd();
          // The flag is cleared after the ad is shown, so a later collect does not show it again
          // unless the flag is set anew.
          gameConfig.isMagicNormalCollect = false;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      collector.finish();
    }
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
  }

  @Override
  public final void onAnimationRepeat(Animator animation) {
  }
}
