/*
 * Closes the given dialog after the click sound, then calls ProfileScreen.pickProfileImage with
 * true. ProfileDialogListener makes the same call with false, and that flag is the only difference
 * between the two.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;

import com.welritia.twentyeightcardgameoffline.ProfileScreen;

public final class ProfileConfirmListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ProfileScreen screen;

    public ProfileConfirmListener(ProfileScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SoundManager.playClickSound();
        GameDialogs.dismissDialogSafely(dialog);
        ProfileScreen.pickProfileImage(screen, true);
    }
}
