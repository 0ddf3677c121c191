package app.crash.runtime;

import org.json.JSONObject;

import npth.util.NptUtils;

/**
 * Applies a new crash config: its "upload_disabled" flag (1) stops report uploads.
 */
public final class ConfigNotifier {
    public static void onConfigUpdated(JSONObject config) {
        crash.config.CrashUploadManager.getInstance().uploadDisabled = config != null && config.optInt("upload_disabled") == 1;
        NptUtils.logDebug((Object) ("crash config updated: " + config));
    }
}
