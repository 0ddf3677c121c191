/*
 * Holds a shared, mutable static factor of 1000 milliseconds per second.
 */
package app.monitor;

public final class DurationConfig {
    public static final DurationConfig instance = new DurationConfig();

    public static long millisPerSecond = 1000L;

    private DurationConfig() {
    }
}
