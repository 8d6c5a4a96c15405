package app.ui;

import android.os.Handler;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/**
 * Both modes only read a static field into an unused local and return. The only effect is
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
            default: {
                int value = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            }
        }
    }
}
