package app.looper.monitor;

/**
 * Stand-in for the APM monitor collector's native monitor, created once its library is loaded
 * (never on the JVM).
 */
public final class NativeMonitor {
    public NativeMonitor(int sampleRate) {
    }
}
