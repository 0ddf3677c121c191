package app.monitor.util;

/**
 * Stand-in for the APM SDK's config switch on CPU usage fields: no APM config is fetched here, so
 * it is off.
 */
public final class ConfigGate {
    public static boolean isEnabled() {
        return false;
    }
}
