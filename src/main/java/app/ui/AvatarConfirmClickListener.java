package app.ui;

import android.view.View;

import app.billing.PrefUtils;
import utils.PreferenceManager;

public final class AvatarConfirmClickListener implements View.OnClickListener {
    public final ProfileAdapter holder;
    public final ProfileItem item;

    public AvatarConfirmClickListener(ProfileAdapter holder, ProfileItem profileItem) {
        this.holder = holder;
        this.item = profileItem;
    }

    @Override
    public void onClick(View v) {
        // items holds drawable resource ids indexed by item.getIndex().
        holder.screen.userImage.setImageResource((Integer) holder.items.get(item.getIndex()));
        // Clearing USER_PICTURE lets the chosen avatar take its place. commit() writes
        // synchronously on this thread.
        PreferenceManager.prefs.edit().putString("USER_PICTURE", "").commit();
        int currentDp = (Integer) holder.items.get(item.getIndex());
        // The key is spelled "AVATR_IMAGE", and readers must use the same spelling.
        PrefUtils.saveInt(PreferenceManager.prefs, "AVATR_IMAGE", currentDp);
        if (holder.screen.profileDialog != null) {
            holder.screen.profileDialog.dismiss();
        }
    }
}
