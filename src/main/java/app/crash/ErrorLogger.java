package app.crash;

import android.util.Log;

/**
 * Logs errors the crash reporter catches in its own code.
 */
public final class ErrorLogger {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    public void log(String tag, Throwable throwable) {
        Log.w(tag, throwable);
    }
}
