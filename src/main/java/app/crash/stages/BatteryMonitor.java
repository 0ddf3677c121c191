/*
 * Keeps the latest battery percentage in batteryLevel by listening for battery-changed broadcasts.
 * The receiver is registered from a task posted to the event dispatcher, so the value stays 0
 * until registration and the first broadcast have happened.
 */
package app.crash.stages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.crash.ErrorLogger;
import app.crash.runtime.EventDispatcher;
import app.crash.runtime.EventDispatcherProvider;

public class BatteryMonitor {
    public int batteryLevel;

    public BatteryMonitor(final Context context) {
        EventDispatcher dispatcher = EventDispatcherProvider.getDispatcher();
        dispatcher.postDelayed(dispatcher.wrap(new Runnable() {
            public void run() {
                try {
                    registerBatteryReceiver(context);
                } catch (Throwable t) {
                    // Registration errors are logged instead of thrown, which leaves the level at
                    // 0.
                    ErrorLogger.INSTANCE.log("NPTH_CATCH", t);
                }
            }
        }), 0L);
    }

    public void registerBatteryReceiver(Context context) {
        // Battery-changed is a sticky broadcast, so the receiver gets the current state right
        // after it is registered.
        context.registerReceiver(new BatteryReceiver(), new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    }

    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
                    int level = intent.getIntExtra("level", 0);
                    int scale = intent.getIntExtra("scale", 100);
                    // The level is scaled to a percentage: level 45 with scale 50 gives 90. Scale
                    // defaults to 100 when the extra is missing.
                    batteryLevel = (int) ((level * 100.0F) / scale);
                }
            } catch (Throwable ignore) {

            }
        }
    }
}
