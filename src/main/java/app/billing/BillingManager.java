/*
 * Wraps a Play Billing client for the store screens. The constructor connects, then loads pack
 * prices into GameDialogs and replays owned purchases through the same handler as new ones. Every
 * purchase result lands in onPurchasesUpdated2, which consumes consumable packs via handlePurchase
 * and acknowledges the remove-ads item. It then reports the last purchase or the failure code to
 * BuyChips' handler, or shows a dashboard dialog when there is no handler. startServiceConnection
 * gates client calls, and the ready flag it keeps tells handlePurchase whether to reconnect.
 */
package app.billing;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.welritia.twentyeightcardgameoffline.BuyChips;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.ui2.GameDialogs;

/**
 * Connects to the billing service, consumes bought items and acknowledges the remove-ads purchase.
 */
public final class BillingManager {
    public Object listener;
    public Object queue;
    /**
     * Tokens already sent for consumption. The set is created on the first consumable purchase and
     * kept for the manager's lifetime, so a replayed purchase is not consumed twice.
     */
    public Object consumedTokens;
    public int apiVersion;
    /**
     * Set true by a successful setup and false on disconnect.
     */
    public boolean ready;
    public BillingClient billingClient;
    /**
     * The activity given to the constructor; launchBillingFlow needs it as an Activity.
     */
    public Object context;
    public String removeAdsSku;

    /**
     * The listener is later cast to DashBoard_Screen, so it must be one. The fields are assigned
     * before the null check, which throws before any billing client is built.
     */
    public BillingManager(Activity activity, BillingUpdatesListener purchaseListener) {
        this.queue = new ArrayList<>();
        this.apiVersion = 3;
        this.context = activity;
        this.listener = purchaseListener;
        this.removeAdsSku = "28cardsofflineremoveads";
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // New purchases and the results of launchBillingFlow both arrive through this listener;
        // the library requires pending purchases to be enabled before the client builds.
        this.billingClient = BillingClient.newBuilder(activity).setListener(this::onPurchasesUpdated2)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        // Once connected: the store's prices, then the purchases already owned.
        this.startServiceConnection(() -> {
            querySkuDetails();
            // Runs type 0 synchronously inside the connection callback, so the owned-purchase
            // query is issued while the client is connected.
            new BackgroundTask(0, this).run();
        });
    }

    public final void handlePurchase(Purchase purchase) {
        Objects.toString(purchase);
        // Everything except the remove-ads item is consumed
        if (!((String) purchase.getProducts().get(0)).equals(this.removeAdsSku)) {
            String token = purchase.getPurchaseToken();
            Set tokens = (Set) this.consumedTokens;
            // The first call creates the set. A token already in it means this purchase was
            // handled before, e.g. when the owned-purchase query replays one that the update
            // listener already delivered.
            if (tokens == null) {
                this.consumedTokens = new HashSet<>();
            } else if (tokens.contains(token)) {
                Log.i("BillingManager", "Token was already scheduled to be consumed - skipping...");
                return;
            }
            ((Set) this.consumedTokens).add(token);
            // The consume result is not inspected; the token stays in the set either way.
            ConsumeResponseListener consumeListener = (consumeResult, consumedToken) -> { };
            Runnable consumeAction = () -> this.billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(), consumeListener);
            // Consumes at once when connected, otherwise reconnects first; if setup fails, the
            // consume does not run.
            if (this.ready) {
                consumeAction.run();
            } else {
                this.startServiceConnection(consumeAction);
            }
        }
    }

    public final void onPurchasesUpdated2(BillingResult result, List list) {
        // An OK result with a null list takes the else branch and reports code 0.
        if (list != null && result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : (List<Purchase>) list) {
                handlePurchase(purchase);
                if (((String) purchase.getProducts().get(0)).equalsIgnoreCase(this.removeAdsSku)) {
                    // Only a completed remove-ads purchase that is not yet acknowledged gets
                    // acknowledged; pending ones wait for a later update.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                        String token = purchase.getPurchaseToken();
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        AcknowledgePurchaseParams request = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                        BillingClient client = this.billingClient;
                        AcknowledgePurchaseResponseListener ackCallback = ackResult -> Log.i("BillingManager", "Acknowledge finished. Response code: " + ackResult.getResponseCode());
                        client.acknowledgePurchase(request, ackCallback);
                    }
                }
            }
            DashBoard_Screen screen = (DashBoard_Screen) this.listener;
            Objects.toString(list);
            // Only the last purchase of the batch is kept and reported, e.g. a list of three sends
            // the third to BuyChips with what 5565.
            if (list.size() > 0) {
                screen.pendingPurchase = (Purchase) list.get(list.size() - 1);
                if (BuyChips.messageHandler != null) {
                    Message message = new Message();
                    message.what = 5565;
                    message.obj = screen.pendingPurchase;
                    BuyChips.messageHandler.sendMessage(message);
                }
            }
        } else {
            Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + result.getResponseCode() + "   purchases " + list);
            int responseCode = result.getResponseCode();
            DashBoard_Screen screen = (DashBoard_Screen) this.listener;
            // An open BuyChips screen gets the raw code in arg1 with what 8858. Otherwise the
            // dashboard shows a dialog for user cancel (1), for item already owned (7) only when
            // feedbackText is the remove-ads id, or for billing unavailable (3). Other codes show
            // nothing.
            if (BuyChips.messageHandler != null) {
                Message message = new Message();
                message.what = 8858;
                message.arg1 = responseCode;
                BuyChips.messageHandler.sendMessage(message);
            } else if (responseCode == 1) {
                screen.showAlertDialog(screen, false, "Purchase is Cancelled.\nPlease try again.", "Purchase Failed");
            } else if (responseCode == 7) {
                if (screen.feedbackText.equals("28cardsofflineremoveads")) {
                    screen.showAlertDialog(screen, false, "You have already purchase this pack\nPlease press restore button.",
                            "Already Purchased");
                }
            } else if (responseCode == 3) {
                screen.showAlertDialog(screen, false, "Play service isn't compatible.", "Alert");
            }
        }
    }

    public final void startServiceConnection(Runnable runnable) {
        BillingClient client = this.billingClient;
        if (client.isReady()) {
            Log.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            runnable.run();
            return;
        }
        // A failed setup leaves the runnable unrun, and nothing retries it here. A disconnect only
        // clears ready, so the next handlePurchase reconnects.
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ready = true;
                    runnable.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                ready = false;
            }
        });
    }

    /**
     * Fills GameDialogs.storeSkuDetails with the store's details, in the order of productIds (the store
     * rows read them by position).
     */
    public final void querySkuDetails() {
        List<String> productIds = GameDialogs.getInstance().productIds;
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(productIds).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                ArrayList<SkuDetails> sorted = new ArrayList<>(skuDetailsList);
                // Orders by position in productIds, e.g. ids [a, b, c] and a reply [c, a] give [a,
                // c]; an id missing from productIds gets index -1 and sorts first.
                sorted.sort((a, b) -> productIds.indexOf(a.getSku()) - productIds.indexOf(b.getSku()));
                ArrayList<SkuDetails> storeSkuDetails = GameDialogs.getInstance().storeSkuDetails;
                // The shared list is replaced only on success, so a failed query keeps the
                // previous details.
                storeSkuDetails.clear();
                storeSkuDetails.addAll(sorted);
            }
        });
    }

    /**
     * Opens the store's purchase sheet for the chosen pack over the dashboard.
     */
    public final void initiatePurchaseFlow(SkuDetails skuDetails) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        // The purchase result comes back through the client's listener to onPurchasesUpdated2, not
        // from this call.
        billingClient.launchBillingFlow((Activity) this.context, params);
    }

    /**
     * Builds a manager with no billing client, marked ready, with an empty queue and an empty
     * token collection.
     */
    public BillingManager() {
        this.queue = Collections.emptyList();
        this.consumedTokens = Collections.emptySet();
        this.ready = true;
    }
}
