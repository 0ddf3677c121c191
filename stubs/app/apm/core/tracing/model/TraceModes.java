package app.apm.core.tracing.model;

/**
 * Stand-in for the APM SDK's tracing wrapper modes.
 */
public final class TraceModes {
    public enum Kind {
        DEFAULT_WRAPPER_MODE,
        SERIAL_WRAPPER_MODE
    }
}
