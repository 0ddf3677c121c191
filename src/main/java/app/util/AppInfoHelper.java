package app.util;

import android.app.Activity;
import android.os.Build;

/**
 * Status bar helpers of the base screen.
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
}
