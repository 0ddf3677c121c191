/*
 * Opens the app launch trace. It picks a wrapper implementation from the ordinal of a fixed mode
 * constant, begins a batch-mode session and opens the first span. It then records the wall-clock
 * start time and sets started last, so other threads can check whether tracing is under way.
 */
package app.launch.trace;

import app.tracing.TraceEvent;
import app.tracing.TraceMode;
import app.apm.core.tracing.model.TraceModes;
import app.tracing.TraceSession;

import app.apm.core.tracing.wrapper.impl.DefaultTraceWrapper;
import app.apm.core.tracing.wrapper.impl.SerialTraceWrapper;
import app.apm.core.tracing.wrapper.impl.TraceWrapper;

import java.util.concurrent.atomic.AtomicBoolean;

public class LaunchTracer {
    public TraceEvent trace;
    public TraceWrapper tracer;
    public long startTime;
    /**
     * An AtomicBoolean lets readers check started without locking. Its set also publishes the
     * earlier field writes to any thread that reads true.
     */
    public AtomicBoolean started = new AtomicBoolean(false);
    public void start() {
        // Both wrapper choices get the same session name and batch mode; only the wrapper class
        // differs.
        TraceMode mode = TraceMode.BATCH;

        // ordinal 0 selects the default wrapper, ordinal 1 the serial one
        switch (TraceModes.Kind.SERIAL_WRAPPER_MODE.ordinal()) {
            case 0:
                tracer = new DefaultTraceWrapper(new TraceSession("app_launch_trace", mode, true));
                break;
            case 1:
                tracer = new SerialTraceWrapper(new TraceSession("app_launch_trace", mode, true));
                break;
            default:
                tracer = null;
                break;
        }
            tracer.begin();
            trace = tracer.startSpan("app_trace_start");
            // Wall-clock milliseconds, which can jump if the device clock changes.
            startTime = System.currentTimeMillis();
            // Set after the span and the time, so seeing true means trace, tracer and startTime
            // are already assigned.
            started.set(true);
    }

}
