package app.apm.core.tracing.wrapper.impl;

import app.tracing.TraceSession;

/**
 * Stand-in for the APM SDK's default tracing wrapper; behaves as TraceWrapper.
 */
public final class DefaultTraceWrapper extends TraceWrapper {
    public DefaultTraceWrapper(TraceSession session) {
        super(session);
    }
}
