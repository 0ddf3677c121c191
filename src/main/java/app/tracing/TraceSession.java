/*
 * Runs one trace session's lifecycle. start creates a TraceSpan and stamps the start time. While
 * the session is started and not finished, startSpan and addTag forward to that span. finish drops
 * the span's buffered events without sending them. reportAsync hands the span to a background
 * executor, which flushes it, builds a JSON array of a span summary plus its extra events, and
 * sends it as "batch_tracing" report data. The started and finished flags, checked inside
 * synchronized methods, make start the required first call and make every later call a no-op once
 * the session ends.
 */
package app.tracing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.ReportData;
import app.common.id.IdGenerator;
import app.diagnostics.util.DiagUtils;
import app.event.dispatch.EventDispatcher;
import app.launch.analysis.LaunchAnalysis;
import app.log.util.LogUtil;
import app.report.span.TraceSpan;
import app.util.handler.ExecutorHolder;

public class TraceSession {
    public long startTime;
    public final String name;
    public final long traceId;
    public final TraceMode mode;
    public boolean started;
    /**
     * Null before start and after finish; the report task also nulls it once it has run.
     */
    public TraceSpan span;
    public boolean finished;
    /**
     * Set only by the constructor and independent of mode.
     */
    public final boolean batch;

    public synchronized void start() {
        if (started) {
            return;
        }
        // only BATCH mode creates a span
        switch (mode) {
            // The default branch means any mode value creates a span, so span is non-null after
            // start.
            default:
                span = new TraceSpan(this);
        }
        startTime = System.currentTimeMillis();
        // The span reuses the session's start time, so both record the same timestamp.
        span.startTime = startTime;
        started = true;
    }

    public synchronized void finish() {
        if(finished || !started){
            return ;
        }
        span.finished.set(true);
        span.extraEvents.clear();
        span.pendingEvents.clear();
        span = null;
        finished = true;
    }

    public synchronized TraceEvent startSpan(String name) {
        if (finished || !started) {
            // Callers get null here and must handle it.
            LaunchAnalysis.Holder.instance.logError(name + " is start after Trace finish or before Trace begin, it will be ignore!!!!");
            return null;
        }
        // Span is non-null here because only start sets started, and both ending paths set
        // finished.
        return span.startEvent(name);
    }

    public synchronized void addTag(String key, String value) {
        if (finished || !started) {
            return;
        }
        span.tags.put(key, value);
    }

    /**
     * Each session gets a fresh traceId from IdGenerator; startTime stays 0 until start is called.
     */
    public TraceSession(String name, TraceMode mode, boolean isBatch) {
        this.name = name;
        this.traceId = IdGenerator.nextId();
        this.mode = mode;
        this.batch = isBatch;
    }

    public synchronized void reportAsync() {
        if (finished || !started) {
            return;
        }
        // Captured at call time, so finish_timestamp reflects this call rather than when the task
        // runs.
        long endTime = System.currentTimeMillis();
        ExecutorHolder.getInstance()
                .submit(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the field when the task runs; finished is already true by then, so
                        // finish cannot clear it first.
                        TraceSpan span = TraceSession.this.span;
                        if (!span.finished.get()) {
                            span.finished.set(true);
                            try {
                                span.flush();
                                JSONObject spanJson = new JSONObject();
                                spanJson.put("start_timestamp", span.startTime);
                                spanJson.put("finish_timestamp", endTime);
                                spanJson.put("is_finished", 1);
                                spanJson.put("report_mode", 1);
                                spanJson.put("insert_mode", 2);
                                spanJson.put("log_type", "tracer");
                                span.appendCommon(spanJson, false);
                                // The tags object is only written when at least one tag was added.
                                if (span.tags != null && !span.tags.isEmpty()) {
                                    spanJson.put("tags", new JSONObject(span.tags));
                                }

                                // The array holds the summary object first, followed by each extra
                                // event in its stored order.
                                JSONArray data = new JSONArray();
                                data.put(spanJson);
                                for (JSONObject event : span.extraEvents) {
                                    data.put(event);
                                }
                                LaunchAnalysis.Holder.instance.logDebug("" + DiagUtils.wrapArray(data));
                                EventDispatcher.getSender().send(new ReportData(
                                        DiagUtils.wrapArray(data),
                                        span.session.name,
                                        false,
                                        "batch_tracing"
                                ));
                            } catch (JSONException e) {
                                // JSON errors are logged and swallowed, and the finally block
                                // still clears the extra events.
                                LogUtil.error("TracingData", "error when BatchTracing end trace: " + e.getLocalizedMessage());
                            } finally {
                                span.extraEvents.clear();
                            }
                        }
                        // Runs whether or not the span was sent.
                        TraceSession.this.span = null;
                    }
                });
        // Set before the task runs, so later startSpan, addTag, finish and reportAsync calls
        // return early.
        this.finished = true;
    }

    public boolean isBatch() {
        return batch;
    }
}
