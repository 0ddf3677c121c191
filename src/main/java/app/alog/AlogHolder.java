package app.alog;

import android.util.Log;

import com.bytedance.android.alog.Alog;

/** The app's Alog instance (set by InitAlogTask) and the logcat fallback of its log delegate. */
public final class AlogHolder {
    public static volatile Alog instance;

    public static void print(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
    }

    public static void printWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void printError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
