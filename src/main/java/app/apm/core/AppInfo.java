package app.apm.core;

import android.content.Context;

import app.base.BaseApplication;
import app.util.common.system.process.ProcessUtils;

import org.json.JSONObject;

/**
 * The monitoring side's static view of the running app: its context, the report header, the
 * process and the debug switch.
 */
public final class AppInfo {
    public static Context context = BaseApplication.companion.getInstance();
    /** Common report header (device_id, aid, ...), filled as the values become known. */
    public static JSONObject header = new JSONObject();
    public static boolean debug;

    /** Whether the perf monitors report: on once the APM starts (ApmManager.init). */
    public static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isMainProcess() {
        return ProcessUtils.isMainProcess(context);
    }

    public static String getProcessName() {
        return ProcessUtils.getCurrentProcessName(context);
    }

    public static String getAppId() {
        return header.optString("aid");
    }
}
