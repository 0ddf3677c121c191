package app.crash;

import android.content.Context;

import app.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the crash reporter knows about the app: its context, its config, the device id and the
 * id of this process's session.
 */
public final class AppInfoHolder {
    public static Context context = BaseApplication.companion.getInstance();
    public static final Config config = new Config();
    public static volatile String deviceId = "";
    private static final String sessionId = UUID.randomUUID().toString();
    private static final DeviceInfo deviceInfo = new DeviceInfo();
    /** Base info keys already in a report are kept (see getBaseInfo). */
    public static final boolean baseInfoFlag = false;
    /** Versions of the SDKs in the app, by SDK id, for the reports; none are registered. */
    public static final Map<Integer, String> sdkInfo = new ConcurrentHashMap<>();
    /** Values of this run that go into every report (set when the reporter starts). */
    public static final Map<String, Object> runtimeInfo = new ConcurrentHashMap<>();
    public static final Plugins plugins = new Plugins();
    private static final ParamsSource paramsSource = () -> {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        return params;
    };

    /** The report's time and session. */
    public static JSONObject getBaseInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("crash_time", System.currentTimeMillis());
            info.put("session_id", sessionId);
        } catch (JSONException ignored) {
        }
        return info;
    }

    /** Refreshes the device id from the app before a report is collected. */
    public static void prepare() {
        DumpHandle handle = config.dumpHandle;
        String id = handle != null ? handle.getDeviceId() : null;
        if (id != null && id.length() > 0) {
            deviceId = id;
        }
    }

    public static ParamsSource getParamsSource() {
        return paramsSource;
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static DeviceInfo getCommonParams() {
        return deviceInfo;
    }

    /** One id per process start, naming this run's crash files. */
    public static String getSessionId() {
        return sessionId;
    }

    public static final class Config {
        public boolean debug;
        public String javaUploadUrl;
        public String launchUploadUrl;
        public DumpHandle dumpHandle;

        /** The app's common parameters (from its DumpHandle), empty before the reporter starts. */
        public Map<String, Object> getCommonParams() {
            DumpHandle handle = dumpHandle;
            Map<String, Object> params = handle != null ? handle.getCommonParams() : null;
            return params != null ? params : new HashMap<>();
        }

        public Map<String, Object> getHeaderParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("session_id", sessionId);
            DumpHandle handle = dumpHandle;
            if (handle != null) {
                params.put("user_id", handle.getUserId());
            }
            return params;
        }

        /** The Java heap at the time of the report. */
        public Map<String, Object> getRuntimeParams() {
            Runtime runtime = Runtime.getRuntime();
            Map<String, Object> params = new HashMap<>();
            params.put("java_max_memory", runtime.maxMemory());
            params.put("java_total_memory", runtime.totalMemory());
            params.put("java_free_memory", runtime.freeMemory());
            return params;
        }
    }

    /** Further header parameters of a report. */
    public interface ParamsSource {
        Map<String, Object> getParams();
    }

    /** Report plugins by crash type, and extra entries for every report. */
    public static final class Plugins {
        public final Map<CrashType, List<CustomPlugin>> customPlugins = new ConcurrentHashMap<>();
        public final Map<CrashType, List<CustomPlugin>> customLongPlugins = new ConcurrentHashMap<>();
        public final Map<String, Object> extraInfo = new ConcurrentHashMap<>();

        /** Registers a plugin for a type, or for every type with ALL. */
        public void register(CustomPlugin plugin, CrashType type) {
            for (CrashType each : CrashType.values()) {
                if (each != CrashType.ALL && (type == CrashType.ALL || type == each)) {
                    customPlugins.computeIfAbsent(each, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(plugin);
                }
            }
        }
    }

    public static final class DeviceInfo {
        public String getDeviceId() {
            return deviceId;
        }
    }
}
