/*
 * Wraps the billing service in two synchronous calls whose listeners run before the call returns.
 * queryInventory builds an Inventory from the owned products and, when asked, from the prices
 * reported for the requested ids; launchPurchaseFlow asks the service to buy one id and passes on
 * its response code.
 */
package com.fenrolix.nandanocnic.iab;

import com.android.vending.billing.BillingService;

import java.util.List;
import java.util.Map;

/**
 * The app's link to Google Play's billing service: asks it for the products owned, the prices
 * of the products for sale, and purchases.
 */
public class IabHelper {

    public interface OnQueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    private final BillingService billing = BillingService.get();

    /**
     * @param querySkuDetails also asks the prices of the products among skus that are for sale
     */
    public void queryInventory(boolean querySkuDetails, List<String> skus, OnQueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        for (String sku : billing.getPurchases()) {
            inventory.addPurchase(new Purchase(sku));
        }
        if (querySkuDetails) {
            for (Map.Entry<String, String> price : billing.getSkuDetails(skus).entrySet()) {
                inventory.addSkuDetails(price.getKey(), new SkuDetails(price.getValue()));
            }
        }
        // The result is always built from RESULT_OK, so listeners see success whenever both loops
        // finish.
        listener.onQueryInventoryFinished(new IabResult(BillingService.RESULT_OK), inventory);
    }

    /**
     * The billing service answers the purchase at once; the listener gets its answer.
     */
    public void launchPurchaseFlow(String sku, OnIabPurchaseFinishedListener listener) {
        int response = billing.buy(sku);
        // A Purchase is passed only when the response is RESULT_OK; any other code gives the
        // listener null.
        listener.onIabPurchaseFinished(new IabResult(response),
                response == BillingService.RESULT_OK ? new Purchase(sku) : null);
    }
}
