/*
 * Sends one request's result to the APM agent found through ServiceLocator as an api_all event,
 * reads integer switches from the APM config's network section, and copies an extra object with
 * its values turned into strings. When a service is absent, nothing is reported and every switch
 * reads as off.
 */
package app.monitor.util;

import com.bytedance.services.apm.api.IApmAgent;
import com.bytedance.services.slardar.config.IConfigManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import service.locator.ServiceLocator;

/**
 * Hands request results to the APM agent and reads its network switches.
 */
public final class MonitorUtils {
    public static void reportRequest(long requestTime, long responseTime, String url, String ip, String traceId, int status, JSONObject extra) {
        IApmAgent agent = ServiceLocator.getService(IApmAgent.class);
        if (agent == null) {
            return;
        }
        try {
            JSONObject category = new JSONObject();
            category.put("url", url);
            category.put("ip", ip);
            category.put("trace_id", traceId);
            category.put("status", status);
            JSONObject metric = new JSONObject();
            // The duration is the difference of the two times: a request at 1000 and a response at
            // 1250 give 250, in whatever unit the caller passes.
            metric.put("duration", responseTime - requestTime);
            agent.monitorEvent("api_all", category, metric, extra);
        } catch (JSONException ignored) {
        }
    }

    /** True when the APM config's "network" section sets key to 1. */
    public static boolean isConfigEnabled(String key) {
        IConfigManager manager = ServiceLocator.getService(IConfigManager.class);
        JSONObject config = manager == null ? null : manager.getConfigJSON("network");
        return config != null && config.optInt(key, 0) == 1;
    }

    /** A copy of extra with every value as a string. */
    public static JSONObject convertExtra(JSONObject extra) throws JSONException {
        JSONObject result = new JSONObject();
        Iterator<String> keys = extra.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // String.valueOf turns each value into text, so 3 becomes "3" and true becomes "true".
            result.put(key, String.valueOf(extra.opt(key)));
        }
        return result;
    }
}
