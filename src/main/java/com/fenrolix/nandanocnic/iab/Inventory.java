/*
 * Two maps filled by IabHelper in this package and read by callers through store ids; adding the
 * same id twice keeps only the last entry.
 */
package com.fenrolix.nandanocnic.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * What the store answered: the products owned and the products for sale, by store id.
 */
public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.sku, purchase);
    }

    void addSkuDetails(String sku, SkuDetails details) {
        skuDetails.put(sku, details);
    }

    public boolean hasPurchase(String sku) {
        // Ownership is decided by the id's presence in the map alone.
        return purchases.containsKey(sku);
    }

    /**
     * @return null when the store does not sell the product
     */
    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }
}
