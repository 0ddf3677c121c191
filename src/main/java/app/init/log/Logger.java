package app.init.log;

import android.util.Log;

import app.init.TaskManager;

/**
 * The init scheduler's log: debug lines are written only while the task config is in debug mode.
 */
public final class Logger {
    public static final Logger instance = new Logger();

    public void debug(String tag, String message) {
        if (TaskManager.config == null || TaskManager.config.debug) {
            Log.d("InitScheduler" + tag, message);
        }
    }
}
