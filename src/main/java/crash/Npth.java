package crash;

import android.content.Context;
import android.util.Log;

import app.base.BaseApplication;
import app.crash.AppConfig;
import app.crash.AppInfoHolder;
import app.crash.CrashType;
import app.crash.DumpHandle;
import app.crash.stages.CollectorHub;
import app.logging.AppInfo;
import lib.core.crash.report.CrashReport;
import npth.util.NptUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/**
 * The crash reporter's entry point. With javaCrash on, an uncaught exception becomes a report
 * (a LAUNCH crash within the first 10 s after init, else JAVA) assembled by the CollectorHub
 * stages and written under files/npth/crash for upload; then the registered callbacks and the
 * handler installed before are called.
 */
public final class Npth {
    public static final long LAUNCH_WINDOW_MS = 10000L;
    public static volatile boolean initialized;
    public static long initTime;

    public static synchronized void init(Context ctx, DumpHandle handle, boolean javaCrash, boolean nativeCrash, boolean anr) {
        if (initialized) {
            return;
        }
        initialized = true;
        initTime = System.currentTimeMillis();
        AppInfoHolder.context = ctx.getApplicationContext();
        AppInfoHolder.config.dumpHandle = handle;
        AppInfoHolder.runtimeInfo.put("launch_time", initTime);
        fillAppConfig(handle);
        // caught exceptions (NptUtils.ensureNotReached) become this reporter's custom_java reports
        NptUtils.ensure = new EnsureReporter();
        // the activity tracker and battery level start now, so a crash finds their history
        CollectorHub.getInstance();
        // the crash SDK's start: launch-crash counter, upload of the reports left by earlier runs
        crash.config.StartupTask.start(AppInfoHolder.context);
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

    /** Returns the report file, or null when it could not be written. */
    public static File onJavaCrash(Thread thread, Throwable error) {
        StringWriter stack = new StringWriter();
        error.printStackTrace(new PrintWriter(stack));
        long now = System.currentTimeMillis();
        CrashType type = now - initTime < LAUNCH_WINDOW_MS ? CrashType.LAUNCH : CrashType.JAVA;
        File file = null;
        try {
            CrashReport report = new CrashReport();
            report.put("crash_time", now);
            report.put("data", stack.toString());
            report.put("crash_thread_name", thread.getName());
            report = CollectorHub.getInstance().runStage(type, report);
            File dir = new File(AppInfoHolder.context.getFilesDir(), "npth/crash");
            dir.mkdirs();
            file = new File(dir, type.typeName + "_" + now + ".json");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(report.json.toString().getBytes("UTF-8"));
            }
            Log.e("Npth", type.typeName + " crash on " + thread.getName() + ", report " + file);
        } catch (Throwable t) {
            Log.e("Npth", "crash report failed", t);
            file = null;
        }
        CrashCallbacks.instance.dispatch(type, stack.toString(), thread);
        return file;
    }

    /** The reporter's common params (report header, URLs): the app's common params, its aid and versions. */
    private static void fillAppConfig(DumpHandle handle) {
        Map<String, Object> common = handle != null ? handle.getCommonParams() : null;
        if (common != null) {
            for (Map.Entry<String, Object> entry : common.entrySet()) {
                AppConfig.params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        AppInfo info = (AppInfo) BaseApplication.companion.getInstance().getAppContext();
        AppConfig.params.put("aid", String.valueOf(info.appId));
        AppConfig.params.put("app_version", info.ehsVersionName);
        AppConfig.params.put("update_version_code", String.valueOf(info.updateVersionCode));
    }
}
