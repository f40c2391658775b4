/*
 * Asks the platform's ConnectivityManager on every call whether an active network exists and is
 * connected or still connecting.
 */
package com.fenrolix.nandanocnic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells from the device's connectivity whether a network connection is up or coming up.
 */
public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A device with no active network gives null, which counts as not connected.
        return info != null && info.isConnectedOrConnecting();
    }
}
