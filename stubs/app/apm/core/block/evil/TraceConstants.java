package app.apm.core.block.evil;

/**
 * Stand-in for the APM SDK's trace method-id table of the slow-method tracer: nothing to load here.
 */
public final class TraceConstants {
    public static final TraceConstants instance = new TraceConstants();

    public void setup() {
    }
}
