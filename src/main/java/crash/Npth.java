package crash;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import app.base.BaseApplication;
import app.crash.AppConfig;
import app.crash.AppInfoHolder;
import app.crash.CrashType;
import app.crash.DumpHandle;
import app.crash.stages.CollectorHub;
import app.logging.AppInfo;
import app.looper.monitor.BlockDetector;
import app.looper.monitor.LooperMonitor;
import com.bytedance.crash.nativecrash.NativeImpl;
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
 * handler installed before are called. With anr on, a main-looper message that runs for 5 s is
 * reported the same way as an ANR (and the APM's block detector hands in BLOCK reports).
 */
public final class Npth {
    public static final long LAUNCH_WINDOW_MS = 10000L;
    public static final long ANR_TIMEOUT_MS = 5000L;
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
        if (nativeCrash) {
            NativeImpl.a_4 = NativeImpl.load(AppInfoHolder.context);
        }
        if (anr) {
            // an ANR: the main looper held by one message for the system's input timeout, reported
            // with the main thread's stack while it is still held
            LooperMonitor.addListener(new BlockDetector(ANR_TIMEOUT_MS, true, (message, duration, stack) -> {
                CrashReport report = new CrashReport();
                report.put("anr_message", message);
                onCrash(CrashType.ANR, Looper.getMainLooper().getThread(), stack, report);
            }));
            LooperMonitor.install();
        }
    }

    /** Returns the report file, or null when it could not be written. */
    public static File onJavaCrash(Thread thread, Throwable error) {
        StringWriter stack = new StringWriter();
        error.printStackTrace(new PrintWriter(stack));
        CrashType type = System.currentTimeMillis() - initTime < LAUNCH_WINDOW_MS ? CrashType.LAUNCH : CrashType.JAVA;
        return onCrash(type, thread, stack.toString(), new CrashReport());
    }

    /** A report of this type, with the stack and what report already holds; returns its file or null. */
    public static File onCrash(CrashType type, Thread thread, String stack, CrashReport report) {
        long now = System.currentTimeMillis();
        File file = null;
        try {
            report.put("crash_time", now);
            report.put("data", stack);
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
        CrashCallbacks.instance.dispatch(type, stack, thread);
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
