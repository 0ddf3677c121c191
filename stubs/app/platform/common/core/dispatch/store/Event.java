package app.platform.common.core.dispatch.store;

import org.json.JSONObject;

/**
 * Stand-in for the settings SDK's settings update: the JSON and its token.
 */
public class Event {
    public JSONObject jsonData;
    public String token;

    public Event() {
    }

    public Event(JSONObject jsonData, String token) {
        this.jsonData = jsonData;
        this.token = token;
    }
}
