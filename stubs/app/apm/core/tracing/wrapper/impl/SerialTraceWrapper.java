package app.apm.core.tracing.wrapper.impl;

import app.tracing.TraceSession;

/**
 * Stand-in for the APM SDK's serial tracing wrapper; behaves as TraceWrapper.
 */
public final class SerialTraceWrapper extends TraceWrapper {
    public SerialTraceWrapper(TraceSession session) {
        super(session);
    }
}
