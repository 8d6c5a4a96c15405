package app.billing;

/**
 * The screen that owns the BillingManager; results reach it through BuyChips.messageHandler.
 */
public interface BillingUpdatesListener {
}
