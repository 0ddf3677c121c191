package app.alog;

import android.util.Log;

import com.bytedance.android.alog.Alog;

/**
 * The app's Alog instance (set by InitAlogTask) and the fallback of its log delegate: lines go to
 * the Alog files at their level, or to logcat while there is no Alog.
 */
public final class AlogHolder {
    public static volatile Alog instance;

    public static void print(int priority, String tag, String msg) {
        Alog alog = instance;
        if (alog != null) {
            alog.write(priority, String.valueOf("VDIWEA".charAt(priority - Log.VERBOSE)), tag, msg);
        } else {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    public static void printWarn(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void printError(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }
}
