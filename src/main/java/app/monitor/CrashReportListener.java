package app.monitor;

import com.bytedance.common.utility.Logger;
import crash.CrashCallback;
import crash.CrashType;

public final class CrashReportListener implements CrashCallback {
    /**
     * Logs the message with the thread name appended directly, so "boom" on thread "main" logs
     * "boommain". The tag is chosen by ordinal: only 0, 1, 2 and 5 are logged, and reordering
     * CrashType constants changes the tags.
     */
    public void onCrash(CrashType crashType, String str, Thread thread) {
        int ordinal = crashType.ordinal();
        String message;
        String tag;
        if (ordinal == 0) {
            message = str + (thread != null ? thread.getName() : "");
            tag = "launch_crash";
        } else if (ordinal == 1) {
            message = str + (thread != null ? thread.getName() : "");
            tag = "java_crash";
        } else if (ordinal == 2) {
            message = str + (thread != null ? thread.getName() : "");
            tag = "native_crash";
        } else if (ordinal == 5) {
            message = str + (thread != null ? thread.getName() : "");
            tag = "anr_crash";
        } else {
            return;
        }
        Logger.e(tag, message);
    }
}
