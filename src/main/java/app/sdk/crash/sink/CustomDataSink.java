package app.sdk.crash.sink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the custom data sections of a crash report.
 */
public class CustomDataSink {
    public final JSONObject data = new JSONObject();

    public void put(String key, Object value) throws JSONException {
        data.put(key, value);
    }
}
