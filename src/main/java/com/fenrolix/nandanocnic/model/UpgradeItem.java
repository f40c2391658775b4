/*
 * Data holder whose store id, name and zip URL only have getters, so they stay as Gson filled
 * them; price and the two flags have setters and can change after loading.
 */
package com.fenrolix.nandanocnic.model;

/**
 * One upgrade as the upgrades server's JSON gives it (read by Gson): its id in the store, name,
 * price as text and the URL of its zip. purchased and lastVersion are set by the upgrade screen.
 */
public class UpgradeItem {

    private String iabId;
    private String name;
    private String price;
    private String zipUrl;
    private boolean purchased;
    private boolean lastVersion;

    public String getIabId() {
        return iabId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    /**
     * UpgradeItemView reads this both for the button label and for the action code it sends on
     * tap.
     */
    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public void setLastVersion(boolean lastVersion) {
        this.lastVersion = lastVersion;
    }
}
