package app.rx;

import app.dispatch.BooleanTask;
import app.dispatch.Toggle;
import app.executor.DidListener;

import r.t.c.Intrinsics;

public final class DeviceIdListener implements DidListener {
    @Override
    public void onDidReady(String deviceId) {
        if (deviceId == null) {
            Intrinsics.throwParameterIsNullException("deviceId");
            throw null;
        }
        Toggle.init();
        // A BooleanTask(false) is queued on the configured executor only if Toggle is still not
        // initialized after init().
        if (!Toggle.initialized) {
            Toggle.config.threadConfig.executor.execute(new BooleanTask(false));
        }

    }
}
