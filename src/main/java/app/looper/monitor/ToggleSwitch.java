/*
 * On/off base for a detection: start and stop only flip enabled and ignore scene, and isSupported
 * returns false unless overridden.
 */
package app.looper.monitor;

public abstract class ToggleSwitch {
    public boolean enabled = false;
    public static long lastTimestamp;

    //判断当前是否支持该检测
    public boolean isSupported() {
        return false;
    }

    public void start(String scene) {
        enabled = true;
    }

    public void stop(String scene) {
        enabled = false;
    }
}
