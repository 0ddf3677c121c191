/*
 * Follows a connectivity change through to the home screen's reminder. With Wi-Fi active, starting
 * MainActivity must show no toast. The active network is then switched to mobile and the
 * connectivity broadcast sent, and the test waits until the account prefs record that the reminder
 * was given. It then expects the data-network toast, mobile as the monitor's current type, and no
 * listeners left.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLooper.await;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import app.prefs3.AccountPrefs;
import com.fenrozo.business.main.MainActivity;
import com.welsato.android.h.parent.watch.R;
import network.status.NetworkChecker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    /**
     * Makes a connected, available network of the given type the active one on the shadow
     * connectivity manager.
     */
    private static void connect(ShadowConnectivityManager cm, int type) {
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    @Test
    public void aSwitchFromWifiToMobileDataReachesTheListenersThatRemindAndStopListening() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        connect(cm, ConnectivityManager.TYPE_WIFI);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the main-thread work queued while the activity started, so the no-toast check sees
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
        // on Wi-Fi the home only listens for a change
        assertNull(ShadowToast.getLatestToast());

        connect(cm, ConnectivityManager.TYPE_MOBILE);
        // The broadcast is sent by hand, after the active network changes, so receivers react to
        // the new network.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Polls the main looper until the reminded flag turns true.
        await(AccountPrefs.INSTANCE::getHasRemindUsingDataNetwork);

        assertEquals(app.getString(R.string.xtc_data_network_using), ShadowToast.getTextOfLatestToast());
        assertEquals(NetworkChecker.NetworkType.MOBILE, NetworkMonitor.currentNetType);
        assertEquals(0, NetworkMonitor.listeners.size());
    }
}
