/*
 * Immutable holder of one price string, kept exactly as the billing service returned it.
 */
package com.fenrolix.nandanocnic.iab;

/**
 * A product that the store lists for sale, with its price as the store shows it.
 */
public class SkuDetails {

    private final String price;

    public SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
