package app.util;

import android.app.Activity;
import android.os.Build;

/**
 * Status bar helpers of the base screen; the debug flag and stack text for the log delegate.
 */
public final class AppInfoHelper {
    /** Whether the status bar can take a colour and light icons (Android 6 and later). */
    public static boolean checkStatusBarSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Sets the system UI visibility flags of the activity's window. */
    public static void setSystemUiFlags(Activity activity, int flags) {
        if (activity.getWindow() != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /** Debug builds: the local_test and automation channels. */
    public static boolean isDebug() {
        return app.base2.AppFlags.debugEnabled;
    }

    public static String stackTraceString(Throwable t) {
        return android.util.Log.getStackTraceString(t);
    }
}
