package testing;

import app.register.RegisterServiceController;
import deviceregister.core.DeviceRegisterManager;

/** The device registration that the app's start began, taken over by a test. */
public final class Registration {
    private Registration() {
    }

    /** Stops the start's register thread, so only the test registers; returns its controller. */
    public static RegisterServiceController stopStartThread() throws InterruptedException {
        RegisterServiceController core = DeviceRegisterManager.instance.core;
        RegisterServiceController.sStopped = true;
        synchronized (core.waitLock) {
            core.waitLock.notifyAll();
        }
        core.mRegisterThread.join(20000);
        return core;
    }
}
