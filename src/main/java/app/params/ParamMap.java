/*
 * Holds named values in a HashMap and copies them into a new JSONObject on each toJson call.
 * Iteration follows hash order, so the order of keys in the JSON need not match the order in which
 * they were added.
 */
package app.params;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设立params这个类：将一个构造好的params的map转化为json
 */

public class ParamMap implements Serializable {
    public Map<String, Object> values = new HashMap<>();

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        Set<String> keys = values.keySet();
        if (!keys.isEmpty()) {
            for (String key : keys) {
                try {
                    // If put rejects a value, for example a NaN or infinite double, that key is
                    // skipped and the remaining keys are still copied.
                    json.put(key, values.get(key));
                } catch (JSONException e) {
                    continue;
                }
            }
        }
        return json;
    }

    @Override
    public String toString() {
        return this.values.toString();
    }
}
