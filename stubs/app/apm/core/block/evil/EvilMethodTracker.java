package app.apm.core.block.evil;

/**
 * Stand-in for the APM SDK's slow-method tracer (fed by bytecode instrumentation that this build
 * lacks): start and stop trace nothing.
 */
public final class EvilMethodTracker {
    public static long thresholdMs;
    public static boolean launching;
    public boolean limitDepth;

    public EvilMethodTracker(boolean limitDepth, boolean launch) {
        this.limitDepth = limitDepth;
    }

    public void start() {
    }

    public void stop() {
    }
}
