/*
 * Click handler that plays the click sound, closes the settings screen's dialog, then finishes the
 * screen. The dialog is dismissed first, so it is not left attached to a finishing activity.
 */
package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.Setting_Screen;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;

/**
 * The "Free Chips" button of the settings' no-network dialog (kept hidden there): like the same
 * button on the profile's dialog, it closes the dialog and leaves the screen.
 */
public final class FreeChipsClickListener implements View.OnClickListener {
    public final Setting_Screen screen;

    public FreeChipsClickListener(Setting_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        SoundManager.playClickSound();
        GameDialogs.dismissDialogSafely(screen.dialog);
        screen.finish();
    }
}
