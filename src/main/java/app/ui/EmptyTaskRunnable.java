package app.ui;

import android.os.Handler;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

/**
 * Mode 0 only reads a static field into an unused local and returns. The only effect is
 * initialising the field's class on first read.
 */
public final class EmptyTaskRunnable implements Runnable {
    public final int mode;

    public EmptyTaskRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Handler handler = PlayingActivity.handler;
                return;
            }
        }
    }
}
