package app.monitor;

import com.bytedance.common.utility.Logger;
import crash.CrashCallback;
import app.crash.CrashType;

public final class CrashReportListener implements CrashCallback {
    /**
     * Logs the message with the thread name appended directly, so "boom" on thread "main" logs
     * "boommain". Only launch, java, native and ANR crashes are logged, each under its own tag.
     */
    public void onCrash(CrashType crashType, String str, Thread thread) {
        String message;
        String tag;
        if (crashType == CrashType.LAUNCH) {
            message = str + (thread != null ? thread.getName() : "");
            tag = "launch_crash";
        } else if (crashType == CrashType.JAVA) {
            message = str + (thread != null ? thread.getName() : "");
            tag = "java_crash";
        } else if (crashType == CrashType.NATIVE) {
            message = str + (thread != null ? thread.getName() : "");
            tag = "native_crash";
        } else if (crashType == CrashType.ANR) {
            message = str + (thread != null ? thread.getName() : "");
            tag = "anr_crash";
        } else {
            return;
        }
        Logger.e(tag, message);
    }
}
