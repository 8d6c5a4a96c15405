/*
 * Plays a click, dismisses the dashboard's alertDialog through GameDialogs, then finishes the
 * dashboard, so the dialog is closed before its activity goes away.
 */
package app.ui;

import android.view.View;

import app.ui2.GameDialogs;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

public final class DashboardFinishListener implements View.OnClickListener {
    private final DashBoard_Screen screen;

    public DashboardFinishListener(DashBoard_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.soundManager.playClick();
        GameDialogs.dismissDialogSafely(screen.alertDialog);

        screen.finish();
    }
}
