package app.params;

import org.json.JSONObject;

/**
 * Receives an event by name with its parameters as JSON.
 */
public interface ParamCallback {
    void onEvent(String name, JSONObject params);
}
