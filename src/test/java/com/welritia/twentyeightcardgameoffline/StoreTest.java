/*
 * Walks from the launcher into the BuyChips store, then hands made-up Play Billing results
 * straight to the dashboard's billing manager. It checks chip credit, the remove-ads flag and the
 * error dialogs. Billing is unavailable under the test runner, as the first notice asserts, so
 * deliver builds Purchase objects from JSON and passes them to onPurchasesUpdated2 in place of the
 * service. The asserts on balances that do not change show that every test starts at 20000 chips.
 */
package com.welritia.twentyeightcardgameoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.LANDSCAPE)
public class StoreTest {
    /**
     * The product ids given to deliver: the asserts show the pack credits 750,000 chips and the
     * other turns ads off.
     */
    static final String PACK = "28cardsofflinechipspack4", REMOVE_ADS = "28cardsofflineremoveads";

    AppHost host = new AppHost();

    /** From the launcher to the store: tutorial answered "No", then the chips button; the no-billing notice is closed. */
    BuyChips openStore() {
        host.launch().run(9000).tap("btn_buy").tap("txt_chips");
        assertTrue(host.front() instanceof BuyChips);
        assertEquals("There is no support for billing in your device", host.text("txt_message"));
        host.tap("btn_buy");
        return (BuyChips) host.front();
    }

    /**
     * The dashboard stays at index 0 of the host's stack under the store, and it owns the billing
     * manager.
     */
    DashBoard_Screen dashboard() {
        return (DashBoard_Screen) host.stack.get(0).get();
    }

    /** What Play's billing service would hand the app's purchases listener. */
    void deliver(int code, String product, int state, String token) throws Exception {
        // Minimal purchase JSON; the tests use purchaseState 4 for a pending purchase and 1 for a
        // paid one.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"" + product + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"" + token + "\",\"acknowledged\":false}", "sig");
        // Error codes come with a null purchase list.
        dashboard().billingManager.onPurchasesUpdated2(BillingResult.newBuilder().setResponseCode(code).build(),
                code == BillingClient.BillingResponseCode.OK ? Collections.singletonList(purchase) : null);
        host.run(500);
    }

    /**
     * performClick returns true only when a click listener ran, so the assert shows the price view
     * is wired.
     */
    void tapRow(int row) {
        GridView grid = (GridView) host.find("chips_list");
        assertTrue(grid.getChildAt(row).findViewById(R.id.price).performClick());
        host.run(1500);
    }

    /**
     * Counts the log lines under a tag whose message starts with the given text, so a repeated
     * event can be counted.
     */
    long logs(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(start)).count();
    }

    /**
     * Row 0 is a chips pack. Without billing, buying it shows the initialize error and the balance
     * stays at 20000.
     */
    @Test
    public void storeWithoutBillingShowsItsMessageAndCreditsNothing() {
        openStore();
        assertNull(host.dialog());

        tapRow(0);

        assertEquals("There is some problem to initialize Billing process.", host.text("txt_message"));
        assertEquals(20000, PreferenceManager.getChips());
    }

    @Test
    public void deliveredPackCreditsOnceAndPendingPaysNothing() throws Exception {
        openStore();

        deliver(BillingClient.BillingResponseCode.OK, PACK, 4, "pending-token");
        assertEquals(20000, PreferenceManager.getChips());
        assertNull(host.dialog());

        deliver(BillingClient.BillingResponseCode.OK, PACK, 1, "paid-token");
        // 20000 at the start plus 750000 from the pack gives 770000.
        assertEquals(770000, PreferenceManager.getChips());
        assertEquals("750,000 Chips Credited in your account", host.text("txt_message"));
        assertFalse(PreferenceManager.isRemoveAdPurchased());

        // The same purchase again is not scheduled for consumption a second time.
        deliver(BillingClient.BillingResponseCode.OK, PACK, 1, "paid-token");
        // Exactly one such line, because only the repeated delivery reached the already-scheduled
        // check.
        assertEquals(1, logs("BillingManager", "Token was already scheduled to be consumed"));
    }

    /**
     * Remove-ads is acknowledged once and not consumed: chips stay at 20000, both dashboard ad
     * containers are hidden, and consumedTokens is never created.
     */
    @Test
    public void removeAdsSetsTheFlagHidesTheAdsAndIsAcknowledged() throws Exception {
        openStore();

        deliver(BillingClient.BillingResponseCode.OK, REMOVE_ADS, 1, "ads-token");

        assertTrue(PreferenceManager.isRemoveAdPurchased());
        assertEquals("Remove Ad Successfully..!!", host.text("txt_message"));
        assertEquals(20000, PreferenceManager.getChips());
        assertEquals(View.GONE, dashboard().greedyLayout.getVisibility());
        assertEquals(View.GONE, dashboard().templateFrame.getVisibility());
        assertEquals(1, logs("BillingManager", "Acknowledge finished"));
        assertNull(dashboard().billingManager.consumedTokens);
    }

    /**
     * Each error code maps to its own dialog text. btn_buy closes each dialog before the next
     * delivery, and nothing is credited or unlocked.
     */
    @Test
    public void failedPurchasesShowTheirDialogs() throws Exception {
        openStore();

        deliver(BillingClient.BillingResponseCode.USER_CANCELED, PACK, 1, "t");
        assertEquals("Purchase is Cancelled.\nPlease try again.", host.text("txt_message"));
        host.tap("btn_buy");
        deliver(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, REMOVE_ADS, 1, "t");
        assertEquals("You have already purchase this pack\nPlease press restore button.", host.text("txt_message"));
        host.tap("btn_buy");
        deliver(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, PACK, 1, "t");
        assertEquals("Play service isn't compatible.", host.text("txt_message"));
        assertEquals(20000, PreferenceManager.getChips());
        assertFalse(PreferenceManager.isRemoveAdPurchased());
    }

    /**
     * Row 5 is restore. With no remove-ads purchase it reports nothing bought and leaves
     * GetRestoreBtnClicked unset. After setRemoveAdPurchased it confirms, sets that flag and
     * stores 1 in quest_removeads_calim_life.
     */
    @Test
    public void restoreWithoutAndWithRemoveAds() {
        openStore();

        tapRow(5);
        assertEquals("You have not purchased any Pack", host.text("txt_message"));
        assertFalse(PreferenceManager.prefs.getBoolean("GetRestoreBtnClicked", false));
        host.tap("btn_buy");

        PreferenceManager.setRemoveAdPurchased();
        tapRow(5);
        assertEquals("Ads removed Successfully", host.text("txt_message"));
        assertTrue(PreferenceManager.prefs.getBoolean("GetRestoreBtnClicked", false));
        assertEquals(1, PreferenceManager.prefs.getInt("quest_removeads_calim_life", 0));
    }
}
