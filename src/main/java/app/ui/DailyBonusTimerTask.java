package app.ui;

import com.welritia.twentyeightcardgameoffline.DailyBonus3;

import java.util.TimerTask;

/**
 * Each tick shows the count-up step on the UI thread, then advances shownChips by chipStep.
 */
public final class DailyBonusTimerTask extends TimerTask {
    public final long chipStep;
    public final DailyBonus3 bonus;

    public DailyBonusTimerTask(DailyBonus3 bonus, long chipStep) {
        this.bonus = bonus;
        this.chipStep = chipStep;
    }

    @Override
    public final void run() {
        bonus.runOnUiThread(bonus::showCountUp);
        // Runs on the Timer's thread, not the UI thread.
        bonus.shownChips += chipStep;
    }
}
