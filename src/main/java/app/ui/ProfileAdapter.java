/*
 * RecyclerView adapter for the profile avatar list. items holds drawable resource ids and selected
 * holds one Boolean per position, and the two are read in parallel by index, so both lists must
 * have the same length and order.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welritia.twentyeightcardgameoffline.ProfileScreen;
import com.welritia.twentyeightcardgameoffline.R;

import java.util.ArrayList;

/**
 * getItemCount() counts only items; selected marks the chosen avatar. Tapping a picture asks for it
 * through ProfileAvatarClickListener; the mark on the chosen one confirms it.
 */
public final class ProfileAdapter extends RecyclerView.Adapter<ProfileItem> {
    public final ProfileScreen screen;
    public final ArrayList items;
    public final ArrayList selected;

    public ProfileAdapter(ProfileScreen profileScreen,
                          ArrayList avatars,
                          ArrayList selected) {
        this.screen = profileScreen;
        this.items = avatars;
        this.selected = selected;
    }


    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ProfileItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProfileItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(ProfileItem item, int position) {
        // Elements are cast per position: a non-Integer item or non-Boolean flag throws
        // ClassCastException, and a selected list shorter than items throws
        // IndexOutOfBoundsException.
        item.avatarImage.setImageResource((Integer) items.get(position));
        item.confirmMark.setVisibility((Boolean) selected.get(position) ? View.VISIBLE : View.GONE);
        // New listeners are made on every bind so each one captures the current position and
        // holder after the view is recycled.
        item.avatarImage.setOnClickListener(new ProfileAvatarClickListener(this, position, item));
        item.confirmMark.setOnClickListener(new AvatarConfirmClickListener(this, item));
    }
}
