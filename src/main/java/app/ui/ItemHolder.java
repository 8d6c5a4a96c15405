/*
 * Plain holder with one field per view of a store row. The fields stay null until the adapter
 * fills them; after that the adapter can reuse them instead of searching the row again.
 */
package app.ui;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached views of one chips-store row, stored as the row view's tag by BuyChipsAdapter.
 */
public final class ItemHolder {
    public FrameLayout mainFrame;
    public FrameLayout eraserTextFrame;
    public LinearLayout chipsContainer;
    public Button restoreButton;
    public Button priceButton;
    public ImageView iconBuy;
    public TextView chipsText;
    public TextView erasedChipText;
    public TextView erasedChipTextLine;
    public TextView packName;
}
