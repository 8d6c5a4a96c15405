/*
 * TimerTask for the playing screen's countdown. Each run happens on the timer's thread and takes
 * one second off the activity's countdownSeconds. It then hands the screen update to the UI thread
 * as a BackgroundTask of mode 4.
 */
package app.ui;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

import app.billing.BackgroundTask;

import java.util.TimerTask;

/**
 * The constructor picks the mode. Mode 0 ticks the activity's countdown.
 */
public final class CountdownTimerTask extends TimerTask {
  public final int mode;
  public final Object ref;

  public CountdownTimerTask(PlayingActivity ref) {
    this.mode = 0;
    this.ref = ref;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        PlayingActivity activity = (PlayingActivity) this.ref;
        activity.countdownSeconds--;
        activity.runOnUiThread(new BackgroundTask(4, this));
        break;
    }
  }
}
