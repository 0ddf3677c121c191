/*
 * Keeps one shared monitor whose networkType field is read again from ConnectivityManager on every
 * getInstance call, so a caller sees the value current at that call.
 */
package app.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The type of the active network (ConnectivityManager.TYPE_*, or -1 without one), read again
 * each time the monitor is asked for.
 */
public final class NetworkTypeMonitor {
    private static NetworkTypeMonitor instance;
    public volatile int networkType = -1;

    private void read(Context context) {
        // Starts at -1, so a missing service, no active network, a network that is not connected
        // or any thrown error all leave -1.
        int type = -1;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                type = info.getType();
            }
        } catch (Throwable ignored) {
        }
        // Only the final result is written to the volatile field, once, after the try.
        networkType = type;
    }

    /**
     * Synchronized so creating the instance and reading the type are not run by two callers at
     * once.
     */
    public static synchronized NetworkTypeMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkTypeMonitor();
        }
        instance.read(context);
        return instance;
    }
}
