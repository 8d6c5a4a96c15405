package app.ui;

import com.welritia.twentyeightcardgameoffline.DailyBonus3;

import java.util.TimerTask;

/**
 * Each tick shows the count-up step on the UI thread, then advances shownChips by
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
        bonus.runOnUiThread(bonus::showCountUp);
        // Runs on the Timer's thread, not the UI thread.
        bonus.shownChips += delay;
    }
}
