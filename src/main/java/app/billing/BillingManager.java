package app.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.welritia.twentyeightcardgameoffline.BuyChips;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.play_billing.p_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import billinglog.BillingEvents;

import fallback.EmptyListRef;
import fallback.EmptySetRef;

import listeners.ResponseListener;

import org.json.JSONObject;

import playbilling.AcknowledgeRequest;
import playbilling.BillingCall;
import playbilling.BillingResponse;
import playbilling.BillingResponses;
import playbilling.BillingServiceLink;
import playbilling.PlayBillingClient;
import playbilling.PurchaseUpdateReceiver;

import support.ActionRunnable;
import support.ReceiverHelper;

import work.QueuedAction;

/**
 * Connects to the billing service, consumes bought items and acknowledges the remove-ads purchase.
 */
public final class BillingManager {
    public Object listener;
    public Object queue;
    public Object consumedTokens;
    public int apiVersion;
    public boolean ready;
    public Object billingClient;
    public Object context;
    public String removeAdsSku;

    public BillingManager(Activity activity, PurchaseListener purchaseListener) {
        this.queue = new ArrayList<>();
        this.apiVersion = 3;
        this.context = activity;
        this.listener = purchaseListener;
        this.removeAdsSku = "28cardsofflineremoveads";
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.billingClient = new PlayBillingClient(activity, this);
        this.startServiceConnection(new androidx.activity.b_2(14, this));
    }

    public final void handlePurchase(Purchase purchase) {
        Objects.toString(purchase);
        // Everything except the remove-ads item is consumed
        if (!((String) purchase.a().get(0)).equals(this.removeAdsSku)) {
            JSONObject json = purchase.c;
            String token = json.optString("token", json.optString("purchaseToken"));
            Set tokens = (Set) this.consumedTokens;
            if (tokens == null) {
                this.consumedTokens = new HashSet<>();
            } else if (tokens.contains(token)) {
                Log.i("BillingManager", "Token was already scheduled to be consumed - skipping...");
                return;
            }
            ((Set) this.consumedTokens).add(token);
            ResponseListener consumeListener = new ResponseListener(7, this);
            QueuedAction consumeAction = new QueuedAction(this, token, consumeListener, 10);
            if (this.ready) {
                consumeAction.run();
            } else {
                this.startServiceConnection(consumeAction);
            }
        }
    }

    public final void onPurchasesUpdated2(BillingResponse result, List list) {
        if (list != null && result.responseCode == 0) {
            for (Purchase purchase : (List<Purchase>) list) {
                handlePurchase(purchase);
                if (((String) purchase.a().get(0)).equalsIgnoreCase(this.removeAdsSku)) {
                    JSONObject json = purchase.c;
                    if ((json.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1 && !json.optBoolean("acknowledged", true)) {
                        String token = json.optString("token", json.optString("purchaseToken"));
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        AcknowledgeRequest request = new AcknowledgeRequest(null);
                        request.purchaseToken = token;
                        PlayBillingClient client = (PlayBillingClient) this.billingClient;
                        AcknowledgeCallback ackCallback = new AcknowledgeCallback(0);
                        if (!client.isReady()) {
                            k3_2 logger = client.eventLogger;
                            BillingResponse failure = BillingResponses.disconnected;
                            logger.D(BillingEvents.failure(2, 3, failure));
                            AcknowledgeCallback.handle(failure);
                            continue;
                        }
                        if (TextUtils.isEmpty(request.purchaseToken)) {
                            p_2.e("BillingClient", "Please provide a valid purchase token.");
                            k3_2 logger = client.eventLogger;
                            BillingResponse failure = BillingResponses.invalidToken;
                            logger.D(BillingEvents.failure(26, 3, failure));
                            AcknowledgeCallback.handle(failure);
                            continue;
                        }
                        if (!client.acknowledgeSupported) {
                            k3_2 logger = client.eventLogger;
                            BillingResponse failure = BillingResponses.notSupported;
                            logger.D(BillingEvents.failure(27, 3, failure));
                            AcknowledgeCallback.handle(failure);
                            continue;
                        }
                        if (client.submitAsync(new BillingCall(client, request, ackCallback, 1), 30000L, new ActionRunnable(client, ackCallback, 12), client.mainHandler()) == null) {
                            BillingResponse failure = client.connectionResult();
                            client.eventLogger.D(BillingEvents.failure(25, 3, failure));
                            AcknowledgeCallback.handle(failure);
                        }
                    }
                }
            }
            DashBoard_Screen screen = (DashBoard_Screen) this.listener;
            Objects.toString(list);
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
            Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + result.responseCode + "   purchases " + list);
            int responseCode = result.responseCode;
            DashBoard_Screen screen = (DashBoard_Screen) this.listener;
            if (BuyChips.messageHandler != null) {
                Message message = new Message();
                message.what = 8858;
                message.arg1 = responseCode;
                BuyChips.messageHandler.sendMessage(message);
            } else if (responseCode == 1) {
                screen.showDialog(screen, false, "Purchase is Cancelled.\nPlease try again.", "Purchase Failed");
            } else if (responseCode == 7) {
                if (screen.selectedSku.equals("28cardsofflineremoveads")) {
                    screen.showDialog(screen, false, "You have already purchase this pack\nPlease press restore button.",
                            "Already Purchased");
                }
            } else if (responseCode == 3) {
                screen.showDialog(screen, false, "Play service isn't compatible.", "Alert");
            }
        }
    }

    public final void startServiceConnection(Runnable runnable) {
        PlayBillingClient client = (PlayBillingClient) this.billingClient;
        k3_2 connectionCallback = new k3_2(this, runnable, 19);
        if (client.isReady()) {
            p_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.eventLogger.E(BillingEvents.success(6));
            connectionCallback.z(BillingResponses.alreadyConnected);
        } else {
            int state = client.connectionState;
            int reason = 1;
            if (state == 1) {
                p_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                k3_2 logger = client.eventLogger;
                BillingResponse failure = BillingResponses.alreadyConnecting;
                logger.D(BillingEvents.failure(37, 6, failure));
                connectionCallback.z(failure);
            } else if (client.connectionState == 3) {
                p_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                k3_2 logger = client.eventLogger;
                BillingResponse failure = BillingResponses.disconnected;
                logger.D(BillingEvents.failure(38, 6, failure));
                connectionCallback.z(failure);
            } else {
                client.connectionState = 1;
                k3_2 receiverManager = client.receiverManager;
                IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                PurchaseUpdateReceiver receiver = (PurchaseUpdateReceiver) receiverManager.w;
                Context receiverContext = (Context) receiverManager.v_2;
                if (!receiver.registered) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    k3_2 manager = receiver.manager;
                    if (sdkInt >= 33) {
                        ReceiverHelper.register(receiverContext, (PurchaseUpdateReceiver) manager.w, intentFilter);
                    } else {
                        receiverContext.registerReceiver((PurchaseUpdateReceiver) manager.w, intentFilter);
                    }
                    receiver.registered = true;
                }
                p_2.d("BillingClient", "Starting in-app billing setup.");
                client.serviceConnection = new BillingServiceLink(client, connectionCallback);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> list = client.appContext.getPackageManager().queryIntentServices(intent, 0);
                if (list != null && !list.isEmpty()) {
                    ServiceInfo serviceInfo = list.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName componentName = new ComponentName(packageName, className);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(componentName);
                            bindIntent.putExtra("playBillingLibraryVersion", client.libraryVersion);
                            if (client.appContext.bindService(bindIntent, client.serviceConnection, 1)) {
                                p_2.d("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            p_2.e("BillingClient", "Connection to Billing service is blocked.");
                            reason = 39;
                        } else {
                            p_2.e("BillingClient", "The device doesn't have valid Play Store.");
                            reason = 40;
                        }
                    }
                } else {
                    reason = 41;
                }
                client.connectionState = 0;
                p_2.d("BillingClient", "Billing service unavailable on device.");
                k3_2 logger = client.eventLogger;
                BillingResponse failure = BillingResponses.unavailable;
                logger.D(BillingEvents.failure(reason, 6, failure));
                connectionCallback.z(failure);
            }
        }
    }

    public BillingManager() {
        this.queue = EmptyListRef.EMPTY;
        this.consumedTokens = EmptySetRef.EMPTY;
        this.ready = true;
    }
}
