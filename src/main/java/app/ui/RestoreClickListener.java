/*
 * Restore button handler that checks the remove-ads state in a fixed order and reports the result
 * in a Restore alert. Unlike the pack listeners, it plays no sound and does no network check.
 */
package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.BuyChips;

import utils.PreferenceManager;

public final class RestoreClickListener implements View.OnClickListener {
    public final BuyChipsAdapter host;

    public RestoreClickListener(BuyChipsAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // A pending tempRemoveAdPurchased flag is checked first. It records the purchase and sets
        // the remove-ads quest to 1.
        if (PreferenceManager.prefs.getBoolean("tempRemoveAdPurchased", false)) {
            PreferenceManager.setQuestRemoveAds(1);
            PreferenceManager.setRemoveAdPurchased();
            host.buyChips.showAlertDialog(host.buyChips, "Remove Ads pack restore Successfully.", "Restore");
        } else if (PreferenceManager.isRemoveAdPurchased()) {
            PreferenceManager.prefs.edit().putBoolean("GetRestoreBtnClicked", true).commit();
            PreferenceManager.setQuestRemoveAdsClaimLife(1);
            PreferenceManager.setQuestRemoveAds(0);
            host.buyChips.showAlertDialog(host.buyChips, "Ads removed Successfully", "Restore");
        } else {
            BuyChips buyChips = host.buyChips;
            buyChips.showAlertDialog(buyChips, "You have not purchased any Pack", "Restore");
        }
    }
}
