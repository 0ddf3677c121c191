/*
 * Lazily fetches the system BatteryManager and caches it for the whole process.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryHelper {
    public static BatteryManager batteryManager = null;

    static {
        new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    public static BatteryManager getBatteryManager(Context context) {
        // Double-checked locking means only the first caller's context is used for the lookup;
        // later calls return the cached instance and ignore their context.
        if (batteryManager == null) {
            synchronized (BatteryHelper.class) {
                if (batteryManager == null) {
                    batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                }
            }
        }
        return batteryManager;
    }
}
