package app.sdk.apm.trace.stack;

/**
 * The time that trace records are relative to.
 */
public final class TraceConstants {
    public static long timeBase;
}
