/*
 * Implements TextWatcher with three empty callbacks, so no edit to the watched field has any
 * effect through this listener. The ProfileScreen and the kind passed to the constructor are only
 * kept in final fields.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welritia.twentyeightcardgameoffline.ProfileScreen;

/**
 * Watches the profile name field while it is edited. The name is checked only when it is saved
 * (ProfileScreen.saveName), so typing itself changes nothing.
 */
public final class DelayedUiTask implements TextWatcher {
    public final ProfileScreen screen;
    public final int kind;

    public DelayedUiTask(ProfileScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
