package app.crash;

import android.content.Context;

import app.base.BaseApplication;

import java.util.UUID;

/**
 * What the crash reporter knows about the app: its context, its config, the device id and the
 * id of this process's session.
 */
public final class AppInfoHolder {
    public static Context context = BaseApplication.companion.getInstance();
    public static final Config config = new Config();
    public static volatile String deviceId = "";
    private static final String sessionId = UUID.randomUUID().toString();
    private static final DeviceInfo deviceInfo = new DeviceInfo();

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static DeviceInfo getCommonParams() {
        return deviceInfo;
    }

    /** One id per process start, naming this run's crash files. */
    public static String getSessionId() {
        return sessionId;
    }

    public static final class Config {
        public boolean debug;
        public String javaUploadUrl;
        public String launchUploadUrl;
    }

    public static final class DeviceInfo {
        public String getDeviceId() {
            return deviceId;
        }
    }
}
