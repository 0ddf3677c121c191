package app.rpc.error;

import android.util.Log;

public final class ExceptionFormatter {
    private ExceptionFormatter() {
    }

    /**
     * The throwable with its stack trace and causes, or "null".
     */
    public static String format(Throwable throwable) {
        return throwable == null ? "null" : Log.getStackTraceString(throwable);
    }
}
