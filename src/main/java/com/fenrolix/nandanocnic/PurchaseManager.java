/*
 * Keeps one lazily created instance wrapping a single IabHelper, so inventory queries and
 * purchases from any screen go through the same billing link. Both calls pass straight to the
 * helper, which answers the listener before returning.
 */
package com.fenrolix.nandanocnic;

import android.app.Activity;
import android.content.Intent;

import com.fenrolix.nandanocnic.iab.IabHelper;
import com.fenrolix.nandanocnic.model.UpgradeItem;

import java.util.List;

/**
 * The app's one client of Google Play's billing service, shared by the screens that sell.
 */
public class PurchaseManager {

    public static final int REQUEST_BUY = 10001;

    private static PurchaseManager instance;

    private final IabHelper helper = new IabHelper();

    public static PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    public void queryInventory(boolean querySkuDetails, List<String> ids, IabHelper.OnQueryInventoryFinishedListener listener) {
        helper.queryInventory(querySkuDetails, ids, listener);
    }

    public void purchase(Activity activity, UpgradeItem item, int requestCode, IabHelper.OnIabPurchaseFinishedListener listener) {
        // The listener is called from inside launchPurchaseFlow, so the purchase result is known
        // before this method returns.
        helper.launchPurchaseFlow(item.getIabId(), listener);
    }

    /**
     * @return whether the result was the store's; the billing service answers each purchase in
     * purchase, so none is
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
