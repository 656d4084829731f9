/*
 * Broadcast receiver that, on every broadcast it receives, passes its context to NetworkUtil's
 * connectivity status check.
 */
package com.drarafen.ipllive.Network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
    public MyReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtil.getConnectivityStatusString(context);
    }
}
