/*
 * A process-wide switch, on by default, that turns ANR trace capture on or off.
 */
package lib.core.crash.config;

/**
 * Crash reporter feature switches.
 */
public final class FeatureConfig {
    public static volatile boolean anrTraceEnabled = true;

    public static boolean isAnrTraceEnabled() {
        return anrTraceEnabled;
    }
}
