package app.sdk.apm.trace.stack;

/**
 * Decides which frames are dropped when a trace is too long.
 */
public interface TrimCallback {
}
