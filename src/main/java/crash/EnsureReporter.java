package crash;

import android.util.Log;

import com.bytedance.services.apm.api.IEnsure;

import app.crash.AppInfoHolder;
import app.crash.CrashType;
import app.crash.stages.CollectorHub;
import lib.core.crash.report.CrashReport;
import npth.util.NptUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * The crash reporter's ensure service (NptUtils.ensure, set by Npth.init): a caught exception or a
 * state the code should never reach becomes a custom_java report, written under files/npth/crash
 * beside the crash reports and uploaded with them.
 */
public final class EnsureReporter implements IEnsure {
    @Override
    public void ensureNotReachHere(String message) {
        report(null, message, null);
    }

    @Override
    public void ensureNotReachHere(Throwable throwable, String message) {
        report(throwable, message, null);
    }

    @Override
    public void ensureNotReachHere(String message, Map<String, String> extra) {
        report(null, message, extra);
    }

    @Override
    public void reportLogException(Throwable throwable, String message) {
        report(throwable, message, null);
    }

    /** Returns the report file, or null when it could not be written. */
    public File report(Throwable throwable, String message, Map<String, String> extra) {
        long now = System.currentTimeMillis();
        try {
            CrashReport report = new CrashReport();
            report.put("crash_time", now);
            report.put("message", message);
            // without a throwable, the stack is the caller's
            report.put("data", NptUtils.stackTraceOf(throwable != null ? throwable : new Throwable(message)));
            report.put("crash_thread_name", Thread.currentThread().getName());
            if (extra != null) {
                report.put("extra", new org.json.JSONObject(extra));
            }
            report = CollectorHub.getInstance().runStage(CrashType.CUSTOM_JAVA, report);
            File dir = new File(AppInfoHolder.context.getFilesDir(), "npth/crash");
            dir.mkdirs();
            File file = new File(dir, CrashType.CUSTOM_JAVA.typeName + "_" + now + ".json");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(report.json.toString().getBytes("UTF-8"));
            }
            Log.w("Npth", "ensure: " + message + ", report " + file);
            return file;
        } catch (Throwable t) {
            Log.e("Npth", "ensure report failed", t);
            return null;
        }
    }
}
