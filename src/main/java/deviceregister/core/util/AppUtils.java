/*
 * Holds the register SDK's process-wide settings in plain static fields and builds the register
 * request header from them. fillHeader uses the set appId before the app's own id. It takes the
 * device id from the id store and the install id from the register preferences, and puts each only
 * when non-empty. addDeviceInfo adds the hardware fields and lets a JSONException escape to its
 * caller. Only headerValues is guarded: writes through addHeaderValue lock on the object.
 */
package deviceregister.core.util;

import android.content.Context;
import android.os.Build;

import app.base.BaseApplication;
import app.logging.AppInfo;
import app.register.RegisterConfig;
import app.register.RegisterServiceController;
import deviceregister.common.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

/** The register SDK's settings (app id, user, listener) and the request header it builds. */
public final class AppUtils {
    public static Context context;
    public static String appId;
    public static String userId;
    public static String deviceId;
    public static EventListener eventListener;
    public static RegisterServiceController registerService;
    public static boolean testMode;
    /** Values that every later header carries (ids once registered). */
    public static final JSONObject headerValues = new JSONObject();

    /**
     * The switch is kept in RegisterConfig, not in this class.
     */
    public static void setEnabled(boolean enabled) {
        RegisterConfig.enabled = enabled;
    }

    /** Bumped when the header's fields change, so stored ids are asked for again. */
    public static int getConfigVersion() {
        return 1;
    }

    public static String getChannel(Context context) {
        return appInfo().channel;
    }

    public static String getUserAgent(Context context) {
        // The platform's http.agent system property, or null when it is unset; the context
        // argument is not used.
        return System.getProperty("http.agent");
    }

    public static void addHeaderValue(String key, Object value) {
        try {
            // Writes lock on headerValues so concurrent callers don't corrupt it; a key or value
            // that JSONObject rejects is dropped silently.
            synchronized (headerValues) {
                headerValues.put(key, value);
            }
        } catch (JSONException ignored) {
        }
    }

    /** Fills the app and device fields of the register request; false when one cannot be put. */
    public static boolean fillHeader(Context context, JSONObject header) {
        try {
            AppInfo info = appInfo();
            header.put("aid", appId != null ? appId : String.valueOf(info.appId));
            header.put("package", context.getPackageName());
            header.put("channel", info.channel);
            header.put("app_version", info.appVersionName);
            header.put("version_code", info.versionCode);
            header.put("update_version_code", info.updateVersionCode);
            header.put("os", "Android");
            header.put("os_version", Build.VERSION.RELEASE);
            header.put("os_api", Build.VERSION.SDK_INT);
            if (userId != null) {
                header.put("user_id", userId);
            }
            // getProvider returns the IdProvider interface, so the cast is what reaches
            // getDeviceId; the store's empty default leaves device_id out.
            String did = ((deviceregister.core.DeviceIdStore) deviceregister.core.IdProviders.getProvider(context)).getDeviceId();
            if (did != null && did.length() > 0) {
                header.put("device_id", did);
            }
            String iid = PrefsUtils.getPrefs(context).getString("install_id", "");
            if (iid.length() > 0) {
                header.put("install_id", iid);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static void addDeviceInfo(JSONObject header) throws JSONException {
        header.put("device_model", Build.MODEL);
        header.put("device_brand", Build.BRAND);
        header.put("device_manufacturer", Build.MANUFACTURER);
        // SUPPORTED_ABIS is ordered by preference, so the first entry is the primary ABI; an empty
        // array gives an empty string.
        header.put("cpu_abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
    }

    public static AppInfo appInfo() {
        // Throws ClassCastException when the application's app context is not an AppInfo;
        // getChannel and fillHeader both read through here.
        return (AppInfo) BaseApplication.companion.getInstance().getAppContext();
    }
}
