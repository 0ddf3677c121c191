package app.sdk.crash.runtime;

/**
 * The uptime at which the watched main-thread work started, or -1 when none is running.
 */
public final class UptimeHolder {
    private static final UptimeHolder INSTANCE = new UptimeHolder();
    public volatile long startUptime = -1;

    public static UptimeHolder getInstance() {
        return INSTANCE;
    }
}
