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
        // getClass() serves as a null check: a null gameHelper throws before the sound plays or
        // the screen finishes.
        profile.gameHelper.getClass();

        SoundManager.playClickSound();
        GameDialogs.dismissDialogSafely(profile.alertDialog);
        profile.finish();
    }
}
