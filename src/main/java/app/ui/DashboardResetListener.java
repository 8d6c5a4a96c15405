/*
 * Plays a click, dismisses the dashboard's alertDialog and sets exitRequested back to false,
 * leaving the dashboard screen open instead of finishing it.
 */
package app.ui;

import android.view.View;

import app.ui2.GameDialogs;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

public final class DashboardResetListener implements View.OnClickListener {
    private final DashBoard_Screen screen;

    public DashboardResetListener(DashBoard_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.soundManager.playClick();
        GameDialogs.dismissDialogSafely(screen. alertDialog);
        screen.exitRequested = false;			}
}
