/*
 * Asks the ConnectivityManager whether the active network is connected.
 */
package com.privenix.frivgames.libraries.os;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state helpers.
 */
public class Communication {

    /**
     * @return true while the active network is connected
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
