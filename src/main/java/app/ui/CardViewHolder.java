/*
 * Plain mutable holder pairing an image view with a text label.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class CardViewHolder {
    public ImageView image;
    public TextView label;
}
