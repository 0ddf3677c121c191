package common.device;

import deviceregister.core.DeviceRegisterManager;

/** The registered device id as a number, as the crash and memory code keep it; 0 without one. */
public final class DeviceIdStore {
    public static long getDeviceId() {
        try {
            return Long.parseLong(DeviceRegisterManager.getDeviceId());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
