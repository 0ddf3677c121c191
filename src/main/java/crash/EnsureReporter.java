package crash;


import com.bytedance.services.apm.api.IEnsure;

import app.crash.CrashType;
import lib.core.crash.report.CrashReport;
import npth.util.NptUtils;

import java.io.File;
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
        CrashReport report = new CrashReport();
        report.put("message", message);
        if (extra != null) {
            report.put("extra", new org.json.JSONObject(extra));
        }
        // without a throwable, the stack is the caller's
        String stack = NptUtils.stackTraceOf(throwable != null ? throwable : new Throwable(message));
        return Npth.onCrash(CrashType.CUSTOM_JAVA, Thread.currentThread(), stack, report);
    }
}
