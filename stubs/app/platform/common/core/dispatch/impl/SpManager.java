package app.platform.common.core.dispatch.impl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the settings SDK's preference file of versions and update tokens.
 */
public final class SpManager {
    private static SpManager instance;
    public final SharedPreferences prefs;

    private SpManager(Context context) {
        prefs = context.getSharedPreferences("__settings_meta.sp", Context.MODE_PRIVATE);
    }

    public static synchronized SpManager getInstance(Context context) {
        if (instance == null) {
            instance = new SpManager(context);
        }
        return instance;
    }

    public static String buildKey(String key, String id) {
        return id == null || id.isEmpty() ? key : key + "_" + id;
    }

    public int getVersion(String key) {
        return prefs.getInt(buildKey("key_version", key), 0);
    }

    public void putVersion(String key, int version) {
        prefs.edit().putInt(buildKey("key_version", key), version).apply();
    }
}
