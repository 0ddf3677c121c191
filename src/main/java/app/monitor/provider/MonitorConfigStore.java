/*
 * Lazy singleton around the "monitor_config" preferences file. The holder class delays opening it
 * until first use, by which time AppInfo.context must already be set. A missing key reads as 0.
 * Writes use apply, which updates memory at once and writes to disk in the background.
 */
package app.monitor.provider;

import android.content.SharedPreferences;

import app.apm.core.AppInfo;
import apm.prefs.SharedPrefs;

public class MonitorConfigStore {
    public final SharedPreferences prefs;

    public static class Holder {
        public static final MonitorConfigStore instance = new MonitorConfigStore();
    }

    private MonitorConfigStore() {
        prefs = SharedPrefs.get(AppInfo.context, "monitor_config");
    }

    public long getConfigLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putConfigLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
