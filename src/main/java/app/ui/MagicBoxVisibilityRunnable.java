/*
 * Runnable that switches the collector's txtor text and btncollect2x button together. Mode 0 makes
 * both visible; any other mode hides both.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.welritia.twentyeightcardgameoffline.MagicBoxCollector;

public final class MagicBoxVisibilityRunnable implements Runnable {
  public final MagicBoxCollector collector;
  public final int mode;

  public MagicBoxVisibilityRunnable(MagicBoxCollector collector, int mode) {
    this.mode = mode;
    this.collector = collector;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        Log.e("visible", ">>CollectActivity  >>> videoLoadFormagicBonus VISIBLE>>>");
        collector.txtor.setVisibility(View.VISIBLE);
        collector.btncollect2x.setVisibility(View.VISIBLE);
        break;

      default:
        Log.e("visible", ">>CollectActivity  >>> videoLoadFormagicBonus INVISIBLE>>>");
        // GONE rather than INVISIBLE, so the hidden views also give up their layout space.
        collector.txtor.setVisibility(View.GONE);
        collector.btncollect2x.setVisibility(View.GONE);
        break;
    }
  }
}
