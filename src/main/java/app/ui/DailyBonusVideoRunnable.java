/*
 * Runs one of three UI steps on the DailyBonus3 held as dispatcher.owner. Mode 0 pays out the
 * doubled reward, mode 1 reveals the "or" text and the double-collect button, and any other mode
 * hides them.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.welritia.twentyeightcardgameoffline.DailyBonus3;

public final class DailyBonusVideoRunnable implements Runnable {
    public final int mode;
    public final MessageDispatcher dispatcher;

    public DailyBonusVideoRunnable(MessageDispatcher dispatcher, int mode) {
        this.mode = mode;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((DailyBonus3) dispatcher.owner).collectButton.setEnabled(false);
                DailyBonus3 dailyBonus = (DailyBonus3) dispatcher.owner;
                dailyBonus.collectButton.setAlpha(0.5f);
                // Doubling happens before collectReward(), so that call sees the doubled amount;
                // for example, 500 becomes 1000.
                dailyBonus.bonusAmount *= 2L;
                dailyBonus.collectReward();
                return;
            case 1:
                Log.e("visible", ">>>videoLoadForDailyBonus>>>");
                ((DailyBonus3) dispatcher.owner).orText.setVisibility(View.VISIBLE);
                ((DailyBonus3) dispatcher.owner).collectDoubleButton.setVisibility(View.VISIBLE);
                return;
            default:
                Log.e("visible", ">>>videoLoadForDailyBonus>>>");
                ((DailyBonus3) dispatcher.owner).orText.setVisibility(View.GONE);
                ((DailyBonus3) dispatcher.owner).collectDoubleButton.setVisibility(View.GONE);
        }
    }
}
