/*
 * Close handler for a profile dialog. It plays the click sound and closes the dialog through
 * GameDialogs.dismissDialogSafely, leaving the profile screen itself as it was.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;

import com.welritia.twentyeightcardgameoffline.ProfileScreen;

public final class ProfileDismissListener2 implements View.OnClickListener {
    public final Dialog dialog;
    public final ProfileScreen screen;

    public ProfileDismissListener2(ProfileScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SoundManager.playClickSound();
        GameDialogs.dismissDialogSafely(dialog);
    }
}
