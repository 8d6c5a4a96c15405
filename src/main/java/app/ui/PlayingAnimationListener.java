/*
 * Ends a coin animation on the playing screen: hides the coin at index. The listener with index 0
 * also schedules PlayingActivityTask mode 27 to run 100 ms later.
 */
package app.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

public final class PlayingAnimationListener implements Animation.AnimationListener {
  public final int index;
  public final PlayingActivity activity;

  public PlayingAnimationListener(PlayingActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    int index = this.index;
    PlayingActivity activity = this.activity;
    try {
      // An index outside coinImageViews throws here; the catch prints it and skips the follow-up
      // task.
      activity.coinImageViews[index].setVisibility(View.GONE);
      if (index == 0) {
        // new Handler() binds to the calling thread's looper, which is the UI thread for animation
        // callbacks.
        new Handler().postDelayed(new PlayingActivityTask(activity, 27), 100L);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }
}
