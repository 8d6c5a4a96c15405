package app.ui;

import android.app.Dialog;
import android.view.View;

import app.ui2.GameDialogs;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

public final class DashBoardDismissListener implements View.OnClickListener {
    public final DashBoard_Screen screen;
    public final Dialog dialog;

    public DashBoardDismissListener(
            DashBoard_Screen screen,
            Dialog dialog
    ) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog was fixed at construction. A click plays the dashboard button sound and then
        // closes that dialog.
        DashBoard_Screen screen = this.screen;

        // Play button sound
        screen.soundManager.playButtonSound();

        // Safely dismiss current dialog
        GameDialogs.dismissDialogSafely(
                dialog
        );
    }
}
