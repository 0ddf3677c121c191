package app.crash.runtime;

import org.json.JSONObject;

/**
 * The crash config in use (fetched from settings.configUrl or read back from its file); loaded
 * once set, even to null.
 */
public final class ConfigStore {
    public static volatile JSONObject config;
    private static volatile boolean loaded;

    public static void setConfig(JSONObject value) {
        config = value;
        loaded = true;
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
