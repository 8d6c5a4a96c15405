/*
 * RecyclerView holder that looks up an avatar cell's two image views once, when the holder is
 * built. The holder is then reused as it is rebound to different positions.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welritia.twentyeightcardgameoffline.R;

/**
 * One avatar cell of the avatar grid: the picture and the mark shown on the chosen one.
 */
public final class ProfileItem extends RecyclerView.ViewHolder {
    public final ImageView avatarImage;
    public final ImageView confirmMark;

    public ProfileItem(View itemView) {
        super(itemView);
        avatarImage = itemView.findViewById(R.id.profile_avatar);
        confirmMark = itemView.findViewById(R.id.profile_confirm);
    }

    /** The avatar's position in the grid, which is also its AVATAR_INDEX. */
    public int getIndex() {
        // Gives RecyclerView.NO_POSITION (-1) while the holder is not bound to a position, so
        // callers must check before using it as an index.
        return getBindingAdapterPosition();
    }
}
