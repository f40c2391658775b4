/*
 * Holds a billing response code; isFailure treats every code other than 0 as a failure, so a
 * response of 1 reports failure.
 */
package com.fenrolix.nandanocnic.iab;

/**
 * The billing service's answer to a request: response 0 is success, any other code a failure.
 */
public class IabResult {

    private final int response;

    public IabResult(int response) {
        this.response = response;
    }

    public int getResponse() {
        return response;
    }

    public boolean isFailure() {
        return response != 0;
    }
}
