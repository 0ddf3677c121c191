package app.init.monitor.trace;

import android.util.Log;

/**
 * Records how long a step of the init scheduler took, in milliseconds, in the log.
 */
public final class TaskTrace {
    public static void record(String name, long costMillis, boolean mainThread) {
        Log.i("TaskTrace", name + " cost " + costMillis + "ms" + (mainThread ? " (main)" : ""));
    }
}
