/*
 * Turns the device's active network into one of three status strings: offline, Wi-Fi, or any other
 * connected type.
 */
package com.drarafen.ipllive.Network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * The screens compare the answer with "No Internet Connection!!" to tell offline from online.
     */
    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Having no active network and having one that is not yet connected both count as offline.
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return "No Internet Connection!!";
        }
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return "Wifi enabled";
        }
        // Every connected type other than Wi-Fi falls through to this answer, not only cellular.
        return "Mobile data enabled";
    }
}
