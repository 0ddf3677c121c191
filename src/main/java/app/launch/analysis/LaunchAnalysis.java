/*
 * Process-wide holder for launch analysis settings and logging. The single instance is created
 * inside a nested holder class. It hands out a lazily built default configuration and writes debug
 * lines only when AppInfo reports debug mode.
 */
package app.launch.analysis;

import android.util.Log;

import app.apm.core.AppInfo;

public class LaunchAnalysis {

    public static final class Holder {
        public static final LaunchAnalysis instance = new LaunchAnalysis();
    }

    public LaunchConfig config;

    private LaunchAnalysis() {}

    /**
     * Builds the default on the first call: every flag false, threshold -1 and a 3000 ms timeout.
     * It is synchronized so that concurrent first callers share one object.
     */
    public synchronized LaunchConfig getConfig() {
        if (config == null) {
            config = new LaunchConfig(false, false, false, -1, false, false, 3000L,false);
        }
        return config;
    }

    public synchronized void setConfig(LaunchConfig config) {
        this.config = config;
    }

    public void logDebug(String msg) {
        if (AppInfo.isDebug()) {
            Log.d("LaunchAnalysis", msg);
        }
    }

    public void logError(String msg) {
        // Unlike logDebug, this logs whatever the debug setting is.
        Log.e("LaunchAnalysis","notice!!!+ "+msg);
    }

}
