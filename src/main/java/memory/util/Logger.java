/*
 * Writes info and error lines under the "memory" tag; an info line is formatted only when
 * arguments are given.
 */
package memory.util;

import android.util.Log;

/**
 * Log of the heap-dump module.
 */
public final class Logger {
    public static void log(String format, Object... args) {
        Log.i("memory", args.length == 0 ? format : String.format(format, args));
    }

    public static void error(Throwable throwable, String message) {
        Log.e("memory", message, throwable);
    }
}
