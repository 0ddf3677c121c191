package app.apm.core.tracing.wrapper.impl;

import app.tracing.TraceEvent;
import app.tracing.TraceSession;

/**
 * Stand-in for the APM SDK's tracing wrapper: begins its session and starts spans in it.
 */
public abstract class TraceWrapper {
    protected final TraceSession session;

    protected TraceWrapper(TraceSession session) {
        this.session = session;
    }

    public void begin() {
        session.start();
    }

    public TraceEvent startSpan(String name) {
        return session.startSpan(name);
    }
}
