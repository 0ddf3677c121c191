package app.sdk.apm.metric.event;

import org.json.JSONObject;

/**
 * Stand-in for the APM SDK's metric event builder; only its scene data is set by the app.
 */
public class MetricEvent {
    public JSONObject sceneData;
    public String type;
    public JSONObject value;
    public JSONObject extra;
}
