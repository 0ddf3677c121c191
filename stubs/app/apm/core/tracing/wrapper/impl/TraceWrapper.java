package app.apm.core.tracing.wrapper.impl;

import app.tracing.TraceEvent;
import app.tracing.TraceSession;

/**
 * Stand-in for the APM SDK's tracing wrapper: begins its session, starts spans in it and ends it
 * (the session's report).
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

    public void end() {
        session.reportAsync();
    }
}
