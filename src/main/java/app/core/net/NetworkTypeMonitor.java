package app.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The type of the active network (ConnectivityManager.TYPE_*, or -1 without one), read when the
 * monitor is first asked for.
 */
public final class NetworkTypeMonitor {
    private static NetworkTypeMonitor instance;
    public final int networkType;

    private NetworkTypeMonitor(Context context) {
        int type = -1;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                type = info.getType();
            }
        } catch (Throwable ignored) {
        }
        networkType = type;
    }

    public static synchronized NetworkTypeMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkTypeMonitor(context);
        }
        return instance;
    }
}
