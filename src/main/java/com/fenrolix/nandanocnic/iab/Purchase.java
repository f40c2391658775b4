/*
 * Holds only the store id, which Inventory uses as its map key.
 */
package com.fenrolix.nandanocnic.iab;

/**
 * A product that the store records as bought.
 */
public class Purchase {

    final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }
}
