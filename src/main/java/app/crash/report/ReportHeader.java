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

    public static ReportHeader create(String processName, Context context, long crashTime) {
        ReportHeader header = new ReportHeader();
        try {
            header.json.put("process_name", processName);
            header.json.put("crash_time", crashTime);
            header.json.put("package", context != null ? context.getPackageName() : "");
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
