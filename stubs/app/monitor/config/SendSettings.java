package app.monitor.config;

/**
 * Stand-in for the APM SDK's log send settings (from its remote config, not fetched here): the
 * SDK's defaults, sending not skipped.
 */
public final class SendSettings {
    public static int getMaxRetryCount() {
        return 5;
    }

    public static boolean isSendSkipped() {
        return false;
    }

    public static int getRetryIntervalSeconds() {
        return 15;
    }
}
