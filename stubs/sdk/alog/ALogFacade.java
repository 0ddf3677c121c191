package sdk.alog;

import android.util.Log;

import com.bytedance.android.alog.Alog;

/**
 * Stand-in for the Alog SDK's static facade: the Alog instance, the level gate and the debug
 * proxy (none here).
 */
public final class ALogFacade {
    public static volatile Alog alog;
    public static volatile Object proxy;
    public static int minLevel = Log.VERBOSE;

    public static boolean isLoggable(int level, String tag) {
        return level >= minLevel;
    }

    /** Writes straight to Alog (logcat when there is none). */
    public static void logDirect(String tag, String msg) {
        Alog current = alog;
        if (current != null) {
            current.b(tag, msg);
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void proxyLog(int level, String tag, String msg) {
        Log.println(level, tag, String.valueOf(msg));
    }

    public static void proxyLogThrowable(int level, String tag, String msg, Throwable thr, Object unused1, Object unused2) {
        Log.println(level, tag, msg + "\n" + Log.getStackTraceString(thr));
    }

    public static void flush() {
        Alog current = alog;
        if (current != null) {
            current.flush();
        }
    }
}
