package app.rpc.log;

import android.util.Log;

/**
 * The android.util.Log priority that the RPC layer's log lines are written at.
 */
public enum LogLevel {
    INFO(Log.INFO);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
