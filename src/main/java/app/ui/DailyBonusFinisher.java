/*
 * Wraps a DailyBonus3 and a mode in one Runnable. The closing step reports to the dashboard
 * through the static DashBoard_Screen.backHandler before the bonus screen finishes.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import com.welritia.twentyeightcardgameoffline.DailyBonus3;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

import utils.PreferenceManager;

/**
 * Mode 0 shakes the balance label on the UI thread. Other modes close the daily-bonus
 * screen.
 */
public final class DailyBonusFinisher implements Runnable {
    public final int mode;
    public final DailyBonus3 bonus;

    public DailyBonusFinisher(DailyBonus3 bonus, int mode) {
        this.mode = mode;
        this.bonus = bonus;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Posted with runOnUiThread, so the animation starts on the main thread whichever
                // thread calls run().
                bonus.runOnUiThread(() -> bonus.chipButton.startAnimation(bonus.shakeAnim));
                return;
            default:
                if (bonus.chipButton.getAnimation() != null) {
                    bonus.chipButton.clearAnimation();
                }
                // RateUsShow defaults to true when absent, so message 2122 is sent while
                // rateUsPending holds, unless that preference was stored as false.
                if (bonus.rateUsPending && PreferenceManager.prefs.getBoolean("RateUsShow", true)) {
                    Handler handler = DashBoard_Screen.backHandler;
                    if (handler != null) {
                        handler.sendEmptyMessage(2122);
                    }
                }
                if (DashBoard_Screen.backHandler != null) {
                    Message message = new Message();
                    message.what = 2049;
                    // The long amount is narrowed to int to fit arg1, so values above
                    // Integer.MAX_VALUE wrap.
                    message.arg1 = (int) bonus.bonusAmount;
                    DashBoard_Screen.backHandler.sendMessage(message);
                }
                bonus.finish();
        }
    }
}
