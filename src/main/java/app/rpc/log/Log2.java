package app.rpc.log;

import android.util.Log;

/**
 * The RPC layer's log: writes to android.util.Log under the tag "rpc" at the level set.
 */
public final class Log2 {
    public static final String TAG = "rpc";
    public static volatile LogLevel level = LogLevel.INFO;

    private Log2() {
    }

    public static void setLevel(LogLevel newLevel) {
        level = newLevel;
    }

    public static void log(String message) {
        Log.println(level.priority, TAG, String.valueOf(message));
    }
}
