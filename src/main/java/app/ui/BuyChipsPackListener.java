/*
 * Click handler for one pack row in the store. With a network, pack id 5 acts as a restore of the
 * remove-ads purchase, and any other id starts a chip purchase through BuyChips.purchaseChip.
 * Without a network, only an alert is shown.
 */
package app.ui;

import android.view.View;

import app.ui2.SoundManager;

import com.welritia.twentyeightcardgameoffline.BuyChips;

import utils.PreferenceManager;

public final class BuyChipsPackListener implements View.OnClickListener {
    public final BuyChipsAdapter host;
    public final int packId;

    public BuyChipsPackListener(BuyChipsAdapter host, int packId) {
        this.host = host;
        this.packId = packId;
    }

    @Override
    public void onClick(View view) {
        SoundManager.playClickSound();
        if (host.buyChips.isNetworkAvailable()) {
            // Pack 5 never starts a purchase here. It only reports whether remove-ads was already
            // bought.
            if (packId == 5) {
                if (PreferenceManager.isRemoveAdPurchased()) {
                    // commit writes the flag at once, before the quest values change and the alert
                    // opens.
                    PreferenceManager.prefs.edit().putBoolean("GetRestoreBtnClicked", true).commit();
                    PreferenceManager.setQuestRemoveAdsClaimLife(1);
                    PreferenceManager.setQuestRemoveAds(0);
                    host.buyChips.showAlertDialog(host.buyChips, "Ads removed Successfully", "Restore");
                } else {
                    BuyChips buyChips = host.buyChips;
                    buyChips.showAlertDialog(buyChips, "You have not purchased any Pack", "Restore");
                }
            } else {
                BuyChips.purchaseChip(host.buyChips, packId);
            }
        } else {
            host.buyChips.showAlertDialog(host.buyChips, "No network is available. Please check your network connections.", "No Internet Available");
        }
    }
}
