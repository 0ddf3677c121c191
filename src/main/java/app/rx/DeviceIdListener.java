/*
 * When the device id becomes ready, initializes Toggle. If Toggle still reports itself
 * uninitialized, it runs a BooleanTask(false) on the executor from Toggle's thread configuration.
 * The id itself is only null-checked.
 */
package app.rx;

import app.dispatch.BooleanTask;
import app.dispatch.Toggle;
import app.executor.DidListener;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceIdListener implements DidListener {
    @Override
    public void onDidReady(String deviceId) {
        if (deviceId == null) {
            Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
            throw null;
        }
        Toggle.init();
        if (!Toggle.initialized) {
            Toggle.config.threadConfig.executor.execute(new BooleanTask(false));
        }

    }
}
