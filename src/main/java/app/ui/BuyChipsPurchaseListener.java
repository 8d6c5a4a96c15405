/*
 * Click handler that starts a chip purchase for its pack after checking for a network. Pack 5 does
 * nothing here. An offline device gets a no-internet alert instead.
 */
package app.ui;

import android.view.View;

import app.ui2.SoundManager;

import com.welritia.twentyeightcardgameoffline.BuyChips;

public final class BuyChipsPurchaseListener implements View.OnClickListener {
    public final BuyChipsAdapter host;
    public final int packId;

    public BuyChipsPurchaseListener(BuyChipsAdapter host, int packId) {
        this.host = host;
        this.packId = packId;
    }

    @Override
    public void onClick(View view) {
        SoundManager.playClickSound();
        if (host.buyChips.isNetworkAvailable()) {
            // Id 5 is skipped, so a row bound to it ignores clicks while online.
            if (packId != 5) {
                BuyChips.purchaseChip(host.buyChips, packId);
            }
        } else {
            host.buyChips.showAlertDialog(host.buyChips, "No network is available. Please check your network connections.", "No Internet Available");
        }
    }
}
