package app.crash;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The crash reporter's app parameters (app_version, update_version_code, aid, ...).
 */
public final class AppConfig {
    public static final Map<String, String> params = new ConcurrentHashMap<>();

    /** The value stored under key, or null. */
    public static String getValue(String key) {
        return key == null ? null : params.get(key);
    }
}
