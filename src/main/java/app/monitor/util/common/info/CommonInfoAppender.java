package app.monitor.util.common.info;

import android.os.Build;

import app.apm.core.AppInfo;
import npth.util.NptUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the device and process fields every monitoring record carries; withNetwork adds the
 * current network type too.
 */
public final class CommonInfoAppender {
    public static void append(JSONObject json, boolean withNetwork) throws JSONException {
        json.put("os", "Android");
        json.put("os_version", Build.VERSION.RELEASE);
        json.put("device_model", Build.MODEL);
        json.put("process_name", AppInfo.getProcessName());
        if (withNetwork) {
            json.put("network_type", NptUtils.getNetworkTypeName(AppInfo.context));
        }
    }
}
