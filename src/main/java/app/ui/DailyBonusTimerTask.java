package app.ui;

import com.welritia.twentyeightcardgameoffline.DailyBonus3;

import java.util.TimerTask;

/**
 * Each tick hands a b_2 built from this task to runOnUiThread, then advances lastTimestamp by
 * delay.
 */
public final class DailyBonusTimerTask extends TimerTask {
    public final long delay;
    public final DailyBonus3 bonus;

    public DailyBonusTimerTask(DailyBonus3 bonus, long delay) {
        this.bonus = bonus;
        this.delay = delay;
    }

    @Override
    public final void run() {
        bonus.runOnUiThread(new androidx.activity.b_2(16, this));
        // Runs on the Timer's thread, not the UI thread.
        bonus.lastTimestamp += delay;
    }
}
