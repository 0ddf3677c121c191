/*
 * Wraps native atrace capture in the Collector contract: the dump methods pair the event data from
 * MonitorJni with the name "atrace_event", and enableLock and enableTrace switch native features
 * on. Every native call runs only when MonitorManager.jniLoaded is true. Any Throwable is
 * swallowed, so a failed dump returns null instead of throwing.
 */
package app.looper.monitor;

import android.util.Pair;

import com.bytedance.monitor.collector.MonitorJni;

public class AtraceCollector extends Collector {

    public AtraceCollector(int level) {
        super(level, "atrace_event");
    }

    @Override
    public Pair<String, ?> dumpData() {
        try {
            if (MonitorManager.jniLoaded) {
                return new Pair<>(collectorName, MonitorManager.jniLoaded ? MonitorJni.doDumpAtrace() : null);
            }
        } catch (Throwable e) { }
        return null;
    }

    @Override
    public Pair<String, ?> dumpDataRange(long startTime, long endTime) {
        try {
            if (MonitorManager.jniLoaded) {
                return new Pair<>(collectorName, MonitorManager.jniLoaded ? MonitorJni.doDumpAtraceRange(startTime, endTime) : null);
            }
        } catch (Throwable e) { }
        return null;
    }

    /**
     * Left empty: level is only read when enableTrace passes it to native code, so a refresh does
     * not change it.
     */
    @Override
    public void applyLevel(int level) {
    }

    public void enableLock() {
        try {
            if (MonitorManager.jniLoaded) {
                MonitorJni.doEnableLock();
            }
        } catch (Throwable e) { }
    }

    public void enableTrace(long nativeWindow) {
        try {
            if (MonitorManager.jniLoaded) {
                MonitorJni.doEnableAtrace(level, nativeWindow);
            }
        } catch (Throwable e) { }
    }
}
