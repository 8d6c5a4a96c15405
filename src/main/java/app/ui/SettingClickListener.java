/*
 * Closes the settings screen's dialog on click through GameDialogs.dismissDialogSafely, with no
 * sound, reading screen.dialog at click time so it closes whichever dialog the screen holds then.
 */
package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.Setting_Screen;

import app.ui2.GameDialogs;

public final class SettingClickListener implements View.OnClickListener {
    public final Setting_Screen screen;

    public SettingClickListener(Setting_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        GameDialogs.dismissDialogSafely(screen.dialog);
    }
}
