/*
 * Plays the profile screen's button sound and dismisses its alertDialog. The dialog field is read
 * at click time, not at construction, so the listener acts on whatever dialog the screen holds
 * then.
 */
package app.ui;

import android.view.View;

import app.ui2.GameDialogs;
import com.welritia.twentyeightcardgameoffline.ProfileScreen;

public final class ProfileDismissListener implements View.OnClickListener {
    public final ProfileScreen screen;

    public ProfileDismissListener(ProfileScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        ProfileScreen screen = this.screen;

        screen.soundManager.playButtonSound();

        GameDialogs.dismissDialogSafely(
                screen.alertDialog
        );
    }
}
