package lib.core.crash.report;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A crash report's JSON, and helpers for assembling one.
 */
public final class CrashReport {
    public final JSONObject json;

    public CrashReport(JSONObject json) {
        this.json = json;
    }

    /** Copies every key of extra into report, replacing existing ones. */
    public static void merge(JSONObject report, JSONObject extra) throws JSONException {
        if (report == null || extra == null) {
            return;
        }
        Iterator<String> keys = extra.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            report.put(key, extra.opt(key));
        }
    }

    /** Puts value under object[key][subKey], creating object[key] if needed. */
    public static void putNested(JSONObject object, String key, String subKey, Object value) {
        if (object == null) {
            return;
        }
        try {
            JSONObject inner = object.optJSONObject(key);
            if (inner == null) {
                inner = new JSONObject();
                object.put(key, inner);
            }
            inner.put(subKey, value);
        } catch (JSONException ignored) {
        }
    }
}
