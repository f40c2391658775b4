/*
 * STAND-IN for Google Play's billing service, which can't be had here; IabHelper calls it.
 * It answers unpaid: no purchase is owned and every purchase fails. It lists for sale, with a
 * price, the paid products of the upgrades catalogue (stubs/catalogue.json). Only a test's own
 * call to recordPurchase records a purchase. No key is made for anything.
 */
package com.android.vending.billing;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class BillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 6;

    private static final BillingService INSTANCE = new BillingService();

    private final Set<String> purchases = new LinkedHashSet<>();

    public static BillingService get() {
        return INSTANCE;
    }

    /** The products among skus that the catalogue sells for more than 0, with their price. */
    public Map<String, String> getSkuDetails(List<String> skus) {
        JsonArray catalogue = new Gson().fromJson(new InputStreamReader(
                BillingService.class.getResourceAsStream("/catalogue.json"), StandardCharsets.UTF_8), JsonArray.class);
        Map<String, String> prices = new LinkedHashMap<>();
        for (JsonElement element : catalogue) {
            JsonObject product = element.getAsJsonObject();
            String sku = product.get("iabId").getAsString();
            double price = Double.parseDouble(product.get("price").getAsString());
            if (price > 0 && skus.contains(sku)) {
                prices.put(sku, NumberFormat.getCurrencyInstance(Locale.getDefault()).format(price));
            }
        }
        return prices;
    }

    public Set<String> getPurchases() {
        return new LinkedHashSet<>(purchases);
    }

    /** Unpaid: every purchase fails. */
    public int buy(String sku) {
        // The sku is ignored and nothing is added to purchases; Google Play's billing service
        // would instead start its buy flow for a product it sells.
        return RESULT_ERROR;
    }

    /** For a test's own call only: the store then owns sku. */
    public void recordPurchase(String sku) {
        purchases.add(sku);
    }

    /** For a test's own call only: forgets the recorded purchases. */
    public void clearPurchases() {
        purchases.clear();
    }
}
