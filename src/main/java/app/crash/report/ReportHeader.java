/*
 * Builds the JSON header of a crash report: create fills process, time, package, app versions, aid
 * and device fields, and addBaseInfo, addExtraInfo and addParams then put further keys into the
 * same json object. Call create first, then the adders; a later put with a key already present
 * overwrites its value.
 */
package app.crash.report;

import android.content.Context;
import android.os.Build;

import app.crash.AppConfig;
import app.crash.AppInfoHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header of a crash report: process, time, app and device.
 */
public final class ReportHeader {
    public final JSONObject json = new JSONObject();

    /** A header for a report made now, in this process. */
    public static ReportHeader create(Context context) {
        return create(app.util.common.system.process.ProcessUtils.getCurrentProcessName(context), context, System.currentTimeMillis());
    }

    /** The build and system fields. */
    public static void addBaseInfo(ReportHeader header) {
        try {
            header.json.put("os_api", Build.VERSION.SDK_INT);
            header.json.put("device_brand", Build.BRAND);
            header.json.put("device_manufacturer", Build.MANUFACTURER);
            // SUPPORTED_ABIS can be empty, so the first ABI is used only when present, otherwise
            // an empty string.
            header.json.put("cpu_abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
        } catch (JSONException ignored) {
        }
    }

    /** The extra entries registered for every report. */
    public static void addExtraInfo(ReportHeader header) {
        header.addParams(AppInfoHolder.plugins.extraInfo);
    }

    public void addParams(java.util.Map<String, ?> params) {
        // A null map adds nothing; each entry is put on its own, so a JSONException skips only
        // that key.
        if (params == null) {
            return;
        }
        for (java.util.Map.Entry<String, ?> entry : params.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException ignored) {
            }
        }
    }

    public static ReportHeader create(String processName, Context context, long crashTime) {
        ReportHeader header = new ReportHeader();
        try {
            header.json.put("process_name", processName);
            header.json.put("crash_time", crashTime);
            header.json.put("package", context != null ? context.getPackageName() : "");
            // AppConfig.getValue gives null for a missing key, and JSONObject.put with a null
            // value removes the key, so values not yet set leave their fields out of the header.
            header.json.put("app_version", AppConfig.getValue("app_version"));
            header.json.put("update_version_code", AppConfig.getValue("update_version_code"));
            header.json.put("aid", AppConfig.getValue("aid"));
            header.json.put("device_id", AppInfoHolder.getDeviceInfo().getDeviceId());
            header.json.put("device_model", Build.MODEL);
            header.json.put("os", "Android");
            header.json.put("os_version", Build.VERSION.RELEASE);
        } catch (JSONException ignored) {
        }
        return header;
    }
}
