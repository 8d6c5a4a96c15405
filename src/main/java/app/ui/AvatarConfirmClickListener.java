/*
 * Applies the avatar picked in a profile row: the drawable id in adapter.items at the item's index
 * is shown in the screen's user image and saved to preferences, and the profile dialog is closed
 * if one exists.
 */
package app.ui;

import android.view.View;

import app.billing.PrefUtils;
import utils.PreferenceManager;

public final class AvatarConfirmClickListener implements View.OnClickListener {
    public final ProfileAdapter adapter;
    public final ProfileItem item;

    public AvatarConfirmClickListener(ProfileAdapter adapter, ProfileItem profileItem) {
        this.adapter = adapter;
        this.item = profileItem;
    }

    @Override
    public void onClick(View v) {
        // adapter.items must hold Integer drawable ids, or this cast throws ClassCastException.
        adapter.screen.userImage.setImageResource((Integer) adapter.items.get(item.getIndex()));
        PreferenceManager.prefs.edit().putString("USER_PICTURE", "").commit();
        int avatarResId = (Integer) adapter.items.get(item.getIndex());
        PrefUtils.saveInt(PreferenceManager.prefs, "AVATR_IMAGE", avatarResId);
        if (adapter.screen.profileDialog != null) {
            adapter.screen.profileDialog.dismiss();
        }
    }
}
