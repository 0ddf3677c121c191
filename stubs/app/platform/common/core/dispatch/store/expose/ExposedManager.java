package app.platform.common.core.dispatch.store.expose;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the settings SDK's record of which settings keys were read. It records the keys;
 * reads are never reported.
 */
public final class ExposedManager {
    public static boolean debugEnabled;
    private static ExposedManager instance;
    public final Set<String> exposed = ConcurrentHashMap.newKeySet();

    public static synchronized ExposedManager getInstance(Context context) {
        if (instance == null) {
            instance = new ExposedManager();
        }
        return instance;
    }

    public void expose(String key) {
        exposed.add(key);
    }

    public static boolean shouldReport(String key) {
        return false;
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
