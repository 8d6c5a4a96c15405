/*
 * Fills the buy-chips list with one row per store product plus one extra row. Images, chip counts
 * and price labels come from arrays on the BuyChips activity, indexed by row position. A row is
 * inflated once, sized against a 1280-pixel-wide reference and cached in an ItemHolder. Each call
 * then rebinds the text and click listeners for the current position. Row 4 is relabelled as the
 * remove-ads item and row 5 as the restore item, and both hide the chip count. Prices come from
 * storeSkuDetails once it has entries, otherwise from the built-in chipPriceLabels.
 */
package app.ui;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritia.twentyeightcardgameoffline.BuyChips;
import com.welritia.twentyeightcardgameoffline.R;

import app.ui2.FontLoader;
import app.ui2.GameDialogs;
import utils.PreferenceManager;

public final class BuyChipsAdapter extends BaseAdapter {

    public final BuyChips buyChips;

    public BuyChipsAdapter(BuyChips activity) {
        buyChips = activity;
    }

    /**
     * The count comes from displayHelper.productIds, but rows read chipImages, chipPrices and
     * chipPriceLabels by position, so those arrays need an entry for every position they are read
     * at.
     */
    @Override
    public int getCount() {
        // +1 for restore item
        return buyChips.displayHelper.productIds.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, because rows carry no separate data
        // object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ItemHolder holder;

        // Only a freshly inflated row has its views looked up, resized and given fonts. A recycled
        // row reuses the ItemHolder stored in its tag, so this setup is not repeated.
        if (rowView == null) {
            rowView = buyChips.getLayoutInflater().inflate(R.layout.buy_chips_list_item, parent, false);

            holder = new ItemHolder();
            holder.mainFrame = (FrameLayout) rowView.findViewById(R.id.main_frame);
            holder.eraserTextFrame = (FrameLayout) rowView.findViewById(R.id.eraser_text_frame);
            holder.chipsContainer = (LinearLayout) rowView.findViewById(R.id.chipsContainer);
            holder.restoreButton = (Button) rowView.findViewById(R.id.btnRestore);

            holder.iconBuy = (ImageView) rowView.findViewById(R.id.icon_buy);
            holder.chipsText = (TextView) rowView.findViewById(R.id.chips_text);
            holder.erasedChipText = (TextView) rowView.findViewById(R.id.erased_chip_text);
            holder.erasedChipTextLine = (TextView) rowView.findViewById(R.id.erased_chip_text_line);
            holder.packName = (TextView) rowView.findViewById(R.id.packname);
            holder.priceButton = (Button) rowView.findViewById(R.id.price);

            // Scales the 250-pixel design width to the real screen: with screenWidth 1920, (1920 *
            // 250) / 1280 = 375 pixels. Multiplying before dividing keeps precision, and the
            // integer division drops any remainder.
            final int itemWidth = (GameDialogs.screenWidth * 250) / 1280;
            final int padHalf = GameDialogs.scaleWidth(15);

            FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) holder.chipsContainer
                    .getLayoutParams();
            containerParams.width = itemWidth;
            containerParams.height = itemWidth;

            holder.chipsContainer.setPadding(padHalf, 0, padHalf, padHalf);

            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) holder.iconBuy.getLayoutParams();
            iconParams.setMargins(padHalf, padHalf, padHalf, padHalf);

            FrameLayout.LayoutParams eraserLineParams = (FrameLayout.LayoutParams) holder.erasedChipTextLine
                    .getLayoutParams();
            // Uses the same 1280-based scaling, so a 1920-pixel screen gives a 9-pixel line here
            // and a 15-pixel right margin below.
            eraserLineParams.height = (GameDialogs.screenWidth * 6) / 1280;

            LinearLayout.LayoutParams eraserFrameParams = (LinearLayout.LayoutParams) holder.eraserTextFrame
                    .getLayoutParams();
            eraserFrameParams.rightMargin = (GameDialogs.screenWidth * 10) / 1280;

            // Sizes are set in raw pixels (COMPLEX_UNIT_PX), so the system font-scale setting does
            // not change them.
            holder.chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(35));
            holder.erasedChipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(32));
            holder.packName.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(22));
            holder.priceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameDialogs.scaleWidthF(30));

            holder.chipsText.setTypeface(FontLoader.poetsenFont);
            holder.erasedChipText.setTypeface(FontLoader.poetsenFont);
            holder.packName.setTypeface(FontLoader.poetsenFont);
            holder.priceButton.setTypeface(FontLoader.poetsenFont);

            // Storing the holder in the tag lets the else branch retrieve it when the list
            // recycles this row.
            rowView.setTag(holder);
        } else {
            holder = (ItemHolder) rowView.getTag();
        }

        holder.iconBuy.setImageResource(buyChips.chipImages[position]);

        if (position == 4) {
            holder.packName.setText("Remove Ads");
            // setTextSize without a unit uses scaled pixels, unlike the pixel sizes set during
            // inflation.
            holder.packName.setTextSize(13);
        }

        if (position == 4 || position == 5) {
            holder.chipsText.setText("");
            holder.chipsText.setVisibility(View.GONE);
        } else {
            holder.chipsText.setText(String.valueOf(
                    PreferenceManager.formatNumber(String.valueOf(buyChips.chipPrices[position]))));
        }

        if (position == 4 || position == 5) {
            LinearLayout.LayoutParams iconMarginParams = (LinearLayout.LayoutParams) holder.iconBuy.getLayoutParams();
            iconMarginParams.setMargins(GameDialogs.scaleWidth(15), GameDialogs.scaleWidth(0),
                    GameDialogs.scaleWidth(15), GameDialogs.scaleWidth(25));
        }

        if (position == 5) {
            holder.packName.setText("Restore");
            holder.packName.setTextSize(13);
            holder.priceButton.setText("Restore");
        }

        // Row 5 keeps the "Restore" label set just above instead of getting a price.
        if (position != 5) {
            GameDialogs dialogHelper = buyChips.displayHelper;
            // Uses the built-in chipPriceLabels while storeSkuDetails is null or empty. Otherwise it
            // reads "price" from the SkuDetails at the same index, so storeSkuDetails order must match
            // row order.
            if (dialogHelper.storeSkuDetails == null || dialogHelper.storeSkuDetails.isEmpty()) {
                holder.priceButton.setText(String.valueOf(buyChips.chipPriceLabels[position]));
            } else {
                holder.priceButton.setText(String.valueOf(
                        dialogHelper.storeSkuDetails.get(position).getPrice()));
            }
        }

        // New listeners are created on every bind, so each one carries the current position even
        // when the row view is recycled.
        holder.restoreButton.setOnClickListener(new RestoreClickListener(this));

        holder.chipsContainer.setOnClickListener(new BuyChipsPurchaseListener(this, position));

        holder.priceButton.setOnClickListener(new BuyChipsPackListener(this, position));

        return rowView;
    }
}
