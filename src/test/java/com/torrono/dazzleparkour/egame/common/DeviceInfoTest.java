/*
 * Checks DeviceInfo against faked telephony, connectivity and resource state. carrier sets a SIM
 * serial and a subscriber id, then reads the carrier code; network sets the state of one network
 * type, so the order in which the status is chosen can be checked; the last test resolves
 * resources and manifest metadata through the application context.
 */
package com.torrono.dazzleparkour.egame.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.torrono.dazzleparkour.egame.LocalApplication;
import com.torrono.dazzleparkour.egame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private static int carrier(String imsi) {
        TelephonyManager tm = (TelephonyManager) LocalApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimSerialNumber("89860312345678901234");
        shadowOf(tm).setSubscriberId(imsi);
        return DeviceInfo.getProvidersXC();
    }

    @Test
    public void carrierFromSubscriberId() {
        // The expected codes follow the subscriber id prefix: 46000 gives 5, 46001 gives 6, 46003
        // gives 7, and a foreign prefix or a null id falls back to 5, the same as 46000.
        assertEquals(5, carrier("460001234567890"));
        assertEquals(6, carrier("460011234567890"));
        assertEquals(7, carrier("460031234567890"));
        assertEquals(5, carrier("310261234567890"));
        assertEquals(5, carrier(null));
    }

    private static void network(int type, NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) LocalApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The detailed state is matched to the plain state, so the faked NetworkInfo does not
        // contradict itself.
        NetworkInfo.DetailedState detail = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detail, type, 0, true, state));
    }

    @Test
    public void networkStatusPrefersWifi() {
        // Wi-Fi wins while both are connected; mobile is reported only once Wi-Fi drops, and
        // DISCONNECTE only once both are down.
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        assertEquals(NeworkState.WIFI_CONNECTED, DeviceInfo.getNetworkStatus());
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        assertEquals(NeworkState.MOBILE_CONNECTED, DeviceInfo.getNetworkStatus());
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        assertEquals(NeworkState.DISCONNECTE, DeviceInfo.getNetworkStatus());
    }

    @Test
    public void resourceIdsThroughR() {
        assertEquals(R.drawable.icon, DeviceInfo.getICON_ID());
        // An unknown resource name is expected to resolve to 0 rather than throw.
        assertEquals(0, DeviceInfo.getResourceID("drawable", "missing"));
        // The CHANNEL metadata value is turned into a channel name by Utils.getChannelName.
        assertEquals("egame", Utils.getChannelName(DeviceInfo.getMetaObjectValue(LocalApplication.getContext(), "CHANNEL").toString()));
        assertEquals("灵刃传说", DeviceInfo.getApplicationName(LocalApplication.getContext()));
    }
}
