/*
 * Closes the ProfileScreen's profileDialog on click. profileDialog must be set, since dismiss() is
 * called with no null check.
 */
package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.ProfileScreen;

public final class ProfileDismissClickListener implements View.OnClickListener {
    public final ProfileScreen screen;

    public ProfileDismissClickListener(ProfileScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.profileDialog.dismiss();
    }
}
