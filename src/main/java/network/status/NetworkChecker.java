package network.status;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network type of the device, and the cached type that NetworkStateReceiver keeps current.
 */
public final class NetworkChecker {
    public enum NetworkType {
        UNKNOWN,
        NONE,
        MOBILE,
        WIFI
    }

    /** The type last detected; UNKNOWN until the first detection. */
    public static volatile NetworkType currentType = NetworkType.UNKNOWN;
    /** When a missing connection was last checked again, in epoch milliseconds. */
    public static volatile long lastCheckTime;
    /** Whether a NetworkStateReceiver is registered in this process. */
    public static volatile boolean hostReceiverRegistered;

    private NetworkChecker() {
    }

    public static NetworkType detectNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isAvailable()) {
            return NetworkType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    private static NetworkInfo activeInfo(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
