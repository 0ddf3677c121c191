package app.monitor.pipeline.dispatch;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.apm.metric.event.MetricEvent;
import monitor.apm.ApmManager;

/**
 * Stand-in for the APM SDK's metric pipeline entry: a metric goes to the APM's log queue as a
 * performance_monitor log (its type as "service", its value and extra).
 */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(MetricEvent event) {
        try {
            ApmManager.getInstance().log("performance_monitor", new JSONObject().put("service", event.type)
                    .put("value", event.value).put("extra", event.extra).put("timestamp", System.currentTimeMillis()));
        } catch (JSONException ignored) {
        }
    }
}
