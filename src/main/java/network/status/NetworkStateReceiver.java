/*
 * Detects the network type again on each broadcast it receives and stores it in
 * NetworkChecker.currentType, where other code reads the cached value.
 */
package network.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps NetworkChecker.currentType current on each connectivity broadcast.
 */
public final class NetworkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkChecker.currentType = NetworkChecker.detectNetworkType(context);
    }
}
