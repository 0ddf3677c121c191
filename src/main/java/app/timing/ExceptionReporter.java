package app.timing;

import android.util.Log;

import org.json.JSONObject;

/**
 * Reports the init scheduler's failures (a period that threw, a dispatcher that failed to start)
 * to the app's error log.
 */
public final class ExceptionReporter {
    public static final String TAG = "ExceptionReporter";
    public static final ExceptionReporter trace = new ExceptionReporter();
    /** Reports of the task dispatchers; the same log. */
    public static final ExceptionReporter TaskTrace = trace;

    public void report(ReportEvent event, String name, JSONObject detail) {
        Log.e(TAG, event.name() + " " + name + " " + detail);
    }

    public void report(Throwable thrown, String tag) {
        Log.e(TAG, tag, thrown);
    }
}
