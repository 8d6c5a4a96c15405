/*
 * Leaves the profile screen. After the click sound it closes the screen's alertDialog and then
 * finishes the activity, so the dialog is gone before the activity ends.
 */
package app.ui;

import android.view.View;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;

import com.welritia.twentyeightcardgameoffline.ProfileScreen;

public final class ProfileExitListener implements View.OnClickListener {
    public final ProfileScreen profile;

    public ProfileExitListener(ProfileScreen profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        SoundManager.playClickSound();
        GameDialogs.dismissDialogSafely(profile.alertDialog);
        profile.finish();
    }
}
