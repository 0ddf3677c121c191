package com.bytedance.common.utility;

import android.util.Log;

/**
 * Stand-in for the outside SDK's logger: writes every call through to android.util.Log
 * (Robolectric prints it to standard output).
 */
public final class Logger {
    private Logger() {
    }

    /** The writer set by the app (its Alog delegate); null: calls go to android.util.Log. */
    public static volatile c writer;

    public static void setLogWriter(c logWriter) {
        writer = logWriter;
    }

    /**
     * The SDK's pluggable log writer: a/e = debug/verbose, c = info, f = warn, e(..Throwable) =
     * warn with a throwable, b = error (b(..Throwable) with one); a(level) says whether a level is
     * written.
     */
    public abstract static class c {
        public abstract void d(String tag, String msg);
        public abstract void d(String tag, String msg, Throwable thr);
        public abstract void a(String tag, String msg);
        public abstract void a(String tag, String msg, Throwable thr);
        public abstract void e(String tag, String msg);
        public abstract void b(String tag, String msg);
        public abstract void c(String tag, String msg);
        public abstract void f(String tag, String msg);
        public abstract void e(String tag, String msg, Throwable thr);
        public abstract void b(String tag, String msg, Throwable thr);
        public abstract boolean a(int level);
    }

    /** True when debug logging is on: android.util.Log's DEBUG level for the "Logger" tag. */
    public static boolean debug() {
        return Log.isLoggable("Logger", Log.DEBUG);
    }

    public static void v(String tag, String msg) {
        c w = writer;
        if (w != null) {
            if (w.a(Log.VERBOSE)) w.e(tag, msg);
            return;
        }
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        c w = writer;
        if (w != null) {
            if (w.a(Log.DEBUG)) w.a(tag, msg);
            return;
        }
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        c w = writer;
        if (w != null) {
            if (w.a(Log.DEBUG)) w.a(tag, msg, tr);
            return;
        }
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        c w = writer;
        if (w != null) {
            if (w.a(Log.INFO)) w.c(tag, msg);
            return;
        }
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        c w = writer;
        if (w != null) {
            if (w.a(Log.WARN)) w.f(tag, msg);
            return;
        }
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        c w = writer;
        if (w != null) {
            if (w.a(Log.ERROR)) w.b(tag, msg);
            return;
        }
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        c w = writer;
        if (w != null) {
            if (w.a(Log.ERROR)) w.b(tag, msg, tr);
            return;
        }
        Log.e(tag, String.valueOf(msg), tr);
    }
}
