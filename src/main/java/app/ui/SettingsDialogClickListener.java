/*
 * Plays the click sound and dismisses the given dialog through GameDialogs.dismissDialogSafely.
 * The openSettings branch follows the same steps, then opens the app-details page in system
 * Settings using a package URI built from the screen's package name.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.welritia.twentyeightcardgameoffline.ProfileScreen;

import app.ui2.GameDialogs;
import app.ui2.SoundManager;

public final class SettingsDialogClickListener implements View.OnClickListener {

    public final boolean openSettings = false;
    public final Dialog dialog;
    public final ProfileScreen screen;

    public SettingsDialogClickListener(ProfileScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        if (openSettings) {
            SoundManager.playClick();
            GameDialogs.dismissDialogSafely(dialog);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Uri.fromParts gives a URI of the form package:<name>, which
            // ACTION_APPLICATION_DETAILS_SETTINGS uses to pick the app.
            Uri uri = Uri.fromParts("package", screen.getPackageName(), null);
            intent.setData(uri);
            screen.startActivity(intent);
        } else {
            SoundManager.playClick();
            GameDialogs.dismissDialogSafely(dialog);
        }
    }
}
