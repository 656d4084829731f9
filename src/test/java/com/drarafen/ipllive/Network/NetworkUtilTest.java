/*
 * Robolectric check of NetworkUtil.getConnectivityStatusString. It switches the shadow
 * ConnectivityManager's active network between the default network, connected Wi-Fi, disconnected
 * Wi-Fi and none, and expects the offline text only for the last two.
 */
package com.drarafen.ipllive.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    @Test
    public void offlineIsTheExactTextTheScreensCompareAndAnyConnectionIsNot() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network counts as connected, so its text differs from the
        // offline one.
        String mobile = NetworkUtil.getConnectivityStatusString(context);
        assertNotEquals("No Internet Connection!!", mobile);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String wifi = NetworkUtil.getConnectivityStatusString(context);
        assertNotEquals("No Internet Connection!!", wifi);
        // Connected Wi-Fi must give a text distinct from the default network's, so the two kinds
        // of connection are told apart.
        assertNotEquals(mobile, wifi);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A network that is present but disconnected reports offline, just as no network at all
        // does.
        assertEquals("No Internet Connection!!", NetworkUtil.getConnectivityStatusString(context));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("No Internet Connection!!", NetworkUtil.getConnectivityStatusString(context));
    }
}
