package app.system;

/**
 * Stand-in for the APM SDK's clock-tick reader (sysconf(_SC_CLK_TCK) through JNI): the fallback
 * given is returned.
 */
public final class CpuClock {
    public static long ticksPerSecond(long fallback) {
        return fallback;
    }
}
