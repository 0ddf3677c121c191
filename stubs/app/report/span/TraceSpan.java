package app.report.span;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.tracing.TraceEvent;
import app.tracing.TraceSession;

/**
 * Stand-in for the APM SDK's batch tracing span: the events started in it are kept as JSON
 * ("name", "start_timestamp"); flush moves them to extraEvents; appendCommon adds the session's
 * name and trace id.
 */
public final class TraceSpan {
    public final TraceSession session;
    public long startTime;
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final List<JSONObject> extraEvents = new CopyOnWriteArrayList<>();
    public final List<JSONObject> pendingEvents = new CopyOnWriteArrayList<>();
    public final Map<String, String> tags = new ConcurrentHashMap<>();

    public TraceSpan(TraceSession session) {
        this.session = session;
    }

    public TraceEvent startEvent(String name) {
        JSONObject event = new JSONObject();
        try {
            event.put("name", name).put("start_timestamp", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        pendingEvents.add(event);
        return new TraceEvent() {
        };
    }

    public void flush() {
        extraEvents.addAll(pendingEvents);
        pendingEvents.clear();
    }

    public void appendCommon(JSONObject json, boolean isEvent) throws JSONException {
        json.put("service", session.name);
        json.put("trace_id", String.valueOf(session.traceId));
    }
}
