package e.q.a.b.event;

import android.app.Activity;

/**
 * Stand-in for the analytics SDK's session hooks, which ActivityTracker calls as activities come
 * and go. No analytics is sent from this build, so the hooks record nothing.
 */
public final class AccountManager {
    public static void onActivityCreated(Activity activity) {
    }

    public static void onActivityResumed(Activity activity) {
    }

    public static void onActivityPaused(Activity activity) {
    }

    /** Readies the SDK before a request; nothing to ready here. */
    public static void prepare() {
    }

    /** Adds the SDK's common query parameters; it has none here, so url is returned as it is. */
    public static String addCommonParams(String url, boolean isApi) {
        return url;
    }

    /** The registered device id; no device is registered with this stand-in, so it is "". */
    public static String getDeviceId() {
        return "";
    }

    /** Told when the SDK's server config changes. */
    public interface ConfigUpdateListener {
        void onConfigUpdate(org.json.JSONObject config);
    }
}
