/*
 * Periodic task tied to one dashboard screen: each run either steps videoTimerSeconds toward zero,
 * never below it, and shows the formatted value on freeChipText, or bumps gameConfig.shareSeconds,
 * as chosen by the fixed mode.
 */
package app.ui;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

import java.util.TimerTask;

/**
 * Mode 0 counts down once per tick. Any other mode adds one to shareSeconds on each tick.
 */
public final class DashBoardTimerTask extends TimerTask {
    public final DashBoard_Screen screen;
    public final int mode;

    public DashBoardTimerTask(DashBoard_Screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }


    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (screen.videoTimerSeconds > 0) {
                    screen.videoTimerSeconds--;
                }
                // run() executes on the Timer's own thread, so the view update is posted through
                // runOnUiThread.
                screen.runOnUiThread(() -> screen.freeChipText.setText(
                        DashBoard_Screen.formatTime(screen, screen.videoTimerSeconds)));
                return;
            default:
                screen.gameConfig.shareSeconds++;
        }
    }
}
