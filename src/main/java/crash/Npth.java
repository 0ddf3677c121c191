package crash;

import app.crash.CrashType;
import app.crash.DumpHandle;
import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The crash reporter's entry point. With javaCrash on, an uncaught exception is handed to the
 * registered callbacks as a JAVA crash (a LAUNCH crash within the first 10 s after init), then to
 * the handler that was installed before.
 */
public final class Npth {
    public static final long LAUNCH_WINDOW_MS = 10000L;
    public static volatile boolean initialized;
    public static Context context;
    public static DumpHandle dumpHandle;
    public static long initTime;

    public static synchronized void init(Context ctx, DumpHandle handle, boolean javaCrash, boolean nativeCrash, boolean anr) {
        if (initialized) {
            return;
        }
        initialized = true;
        context = ctx.getApplicationContext();
        dumpHandle = handle;
        initTime = System.currentTimeMillis();
        if (javaCrash) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                try {
                    onJavaCrash(thread, error);
                } finally {
                    if (previous != null) {
                        previous.uncaughtException(thread, error);
                    }
                }
            });
        }
    }

    public static void onJavaCrash(Thread thread, Throwable error) {
        StringWriter stack = new StringWriter();
        error.printStackTrace(new PrintWriter(stack));
        CrashType type = System.currentTimeMillis() - initTime < LAUNCH_WINDOW_MS ? CrashType.LAUNCH : CrashType.JAVA;
        Log.e("Npth", type.typeName + " crash on " + thread.getName() + ", extra " + CrashCallbacks.instance.extraInfo(type));
        CrashCallbacks.instance.dispatch(type, stack.toString(), thread);
    }
}
