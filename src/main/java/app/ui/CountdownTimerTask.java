package app.ui;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

import app.effects.ParticleEmitter;
import app.billing.BackgroundTask;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * The constructor picks the mode. Mode 0 ticks the activity's countdown; mode 1 advances a
 * particle emitter on each run.
 */
public final class CountdownTimerTask extends TimerTask {
  public final int mode;
  public final Object ref;

  public CountdownTimerTask(PlayingActivity ref) {
    this.mode = 0;
    this.ref = ref;
  }

  public CountdownTimerTask(ParticleEmitter emitter) {
    this.mode = 1;
    // Held weakly so the timer does not keep the emitter alive; once it is collected, runs do
    // nothing.
    this.ref = new WeakReference<>(emitter);
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        PlayingActivity activity = (PlayingActivity) this.ref;
        // The count drops on the timer's thread, and the display work is handed to the UI thread.
        activity.countdownSeconds--;
        activity.runOnUiThread(new BackgroundTask(4, this));
        break;

      default:
        WeakReference ref = (WeakReference) this.ref;
        if (ref.get() != null) {
          ParticleEmitter emitter = (ParticleEmitter) ref.get();
          ParticleEmitter.update(emitter, emitter.currentTime);
          // Emitter time moves by a fixed 50 ms per run, whatever time has actually passed.
          emitter.currentTime += 50L;
        }
        break;
    }
  }
}
