package app.ui;

import android.app.Dialog;
import android.view.View;

import app.ui2.GameDialogs;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

/**
 * Click handler that plays the click sound, then dismisses the dashboard's native dialog. Built
 * with a dialog, it plays the dashboard button sound and closes that dialog instead.
 */
public final class DashboardDismissListener implements View.OnClickListener {
    private final DashBoard_Screen screen;
    public final Dialog dialog;

    public DashboardDismissListener(DashBoard_Screen screen) {
        this.screen = screen;
        this.dialog = null;
    }

    public DashboardDismissListener(
            DashBoard_Screen screen,
            Dialog dialog
    ) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            // The dialog was fixed at construction. A click plays the dashboard button sound and
            // then closes that dialog.
            screen.soundManager.playButtonSound();

            GameDialogs.dismissDialogSafely(
                    dialog
            );
            return;
        }
        screen.soundManager.playClick();
        screen.nativeDialog.dismiss();
    }
}
