/*
 * Closes its dialog and then calls ProfileScreen.pickProfileImage with false. It is the
 * counterpart of ProfileConfirmListener, which passes true. The dialog is always closed before the
 * picker is called.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;

import com.welritia.twentyeightcardgameoffline.ProfileScreen;

public final class ProfileDialogListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ProfileScreen screen;

    public ProfileDialogListener(ProfileScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SoundManager.playClickSound();
        GameDialogs.dismissDialogSafely(dialog);
        ProfileScreen.pickProfileImage(screen, false);
    }
}
