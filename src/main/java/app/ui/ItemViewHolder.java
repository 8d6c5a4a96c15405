/*
 * Plain holder for one list row's views; it has no logic, and each field stays null until an
 * adapter assigns it.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder {
    public TextView titleView;
    public TextView valueView;
    public TextView subtitleView;
    public View dividerView;
    public Button actionButton;
    public LinearLayout linearLayout;
    public FrameLayout frameLayout;
}
