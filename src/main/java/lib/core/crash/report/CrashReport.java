package lib.core.crash.report;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.crash.report.ReportHeader;
import npth.util.NptUtils;

import org.json.JSONArray;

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

    public CrashReport() {
        this(new JSONObject());
    }

    /** Puts value under key; a value org.json refuses is left out. */
    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /** Copies the keys of values; with replace false, keys already in the report stay. */
    public void put(JSONObject values, boolean replace) {
        if (values == null) {
            return;
        }
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (replace || !json.has(key)) {
                put(key, values.opt(key));
            }
        }
    }

    public void add(Map<String, ?> values) {
        if (values != null) {
            for (Map.Entry<String, ?> entry : values.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Appends lines to the report's info list; null adds nothing. */
    public void add(List<String> lines) {
        if (lines == null) {
            return;
        }
        JSONArray list = json.optJSONArray("info_list");
        if (list == null) {
            list = new JSONArray();
            put("info_list", list);
        }
        for (String line : lines) {
            list.put(line);
        }
    }

    public void add(ReportHeader header) {
        put("header", header.json);
    }

    /** Puts a plugin's entries into a report section. */
    public static void append(JSONObject section, Map<? extends String, ? extends String> values) {
        if (section == null || values == null) {
            return;
        }
        for (Map.Entry<? extends String, ? extends String> entry : values.entrySet()) {
            try {
                section.put(entry.getKey(), entry.getValue());
            } catch (JSONException ignored) {
            }
        }
    }

    /** Records a plugin's failure in the section in place of its entries. */
    public static void append(JSONObject section, Throwable error) {
        try {
            section.put("npth_err_info", NptUtils.stackTraceOf(error));
        } catch (JSONException ignored) {
        }
    }

    /** Copies every key of extra into report, replacing existing ones. */
    public static void merge(JSONObject report, JSONObject extra) {
        if (report == null || extra == null) {
            return;
        }
        Iterator<String> keys = extra.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                report.put(key, extra.opt(key));
            } catch (JSONException ignored) {
            }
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
