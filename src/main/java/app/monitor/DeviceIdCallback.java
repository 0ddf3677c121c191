/*
 * Waits for the device id and, once it arrives, starts monitoring through MonitorInitializer with
 * that id and the debug flag given at construction.
 */
package app.monitor;

import android.content.Context;

import app.executor.DidListener;

public final class DeviceIdCallback implements DidListener {
    public final Context context;
    public final boolean debugMode;

    @Override
    public void onDidReady(String str) {
        MonitorInitializer.INSTANCE.initCommon(str, this.debugMode);
    }

    public DeviceIdCallback(Context context, boolean z) {
        this.context = context;
        this.debugMode = z;
    }
}
