package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

/**
 * Click handler that plays the click sound, then dismisses the dashboard's native dialog.
 */
public final class DashboardDismissListener implements View.OnClickListener {
    private final DashBoard_Screen screen;

    public DashboardDismissListener(DashBoard_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.soundManager.playClick();
        screen.nativeDialog.dismiss();
    }
}
