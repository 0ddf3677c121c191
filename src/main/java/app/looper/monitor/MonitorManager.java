/*
 * Owns the process-wide set of native and Java monitors and the Collector listeners whose data it
 * gathers. init loads the native library once and creates the lock and binder monitors only when
 * it loaded; the message trace monitor depends only on its flag. Lock stack capture can be
 * switched on and off afterwards. collectData and collectSummary build one JSON object keyed by
 * each listener's Pair, and getBlockedInfo reads the trace monitor's latest history entry.
 */
package app.looper.monitor;

import android.content.Context;
import android.util.Pair;

import com.bytedance.monitor.collector.BinderMonitor;
import com.bytedance.monitor.collector.LockMonitorManager;
import com.bytedance.monitor.collector.MonitorJni;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import app.core.block.lock.LockInfoCallback;
import app.core.executor.ExecutorProvider;
import app.looper.util.loader.LibraryLoader;

public class MonitorManager {

    public volatile static MonitorManager instance;
    public AtraceCollector lockMonitor;
    public BinderMonitor binderMonitor;
    public MessageTrace eventMonitor;

    public volatile boolean initialized = false;
    public volatile boolean started = false;
    public volatile boolean enabled = false;

    public static volatile boolean jniLoaded;

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a half-built
     * instance.
     */
    public static MonitorManager getInstance() {
        if (instance == null) {
            synchronized (MonitorManager.class) {
                if (instance == null) {
                    instance = new MonitorManager();
                }
            }
        }
        return instance;
    }

    public final List<Collector> listeners = new CopyOnWriteArrayList<>();

    public void init(Context context, ConfigSnapshot config) {
        if (initialized) return;
        synchronized (this) {
            // Checked again inside the lock because another thread may have finished init while
            // this one waited.
            if (initialized) return;
            // jniLoaded is static, so a library load that succeeded earlier is not repeated and a
            // failed one is tried again on the next init.
            if (!jniLoaded) {
                jniLoaded = LibraryLoader.load(context, "monitorcollector-lib");
            }
            // The lock and binder monitors use the native side, so they are created only when the
            // library loaded.
            if (jniLoaded) {
                try {
                    if (jniLoaded) {
                        MonitorJni.doInit();
                    }
                } catch (Throwable t) {
                    // native init failures are ignored
                }
                new NativeMonitor(config.sampleRate);
                if (config.binderMonitorEnabled) {
                    binderMonitor = new BinderMonitor(config.sampleRate);
                    binderMonitor.c();
                }
                if (config.lockMonitorEnabled) {
                    lockMonitor = new AtraceCollector(config.sampleRate);
                    lockMonitor.enableTrace(config.threshold);
                    if (config.lockStackEnabled) {
                        lockMonitor.enableLock();
                    }
                }
            }
            // The message trace monitor does not depend on the native library and is created
            // whenever tracing is enabled.
            if (config.traceEnabled) {
                eventMonitor = new MessageTrace(config.sampleRate);
            }
            initialized = true;
        }
    }

    /**
     * The Java-side flag is always set; the native call is made only when the library is loaded,
     * and its errors are swallowed.
     */
    public void openLockStackTrace() {
        LockMonitorManager.setOpenFetchStack(true);
        if (jniLoaded) {
            try {
                MonitorJni.doOpenLockStackTrace();
            } catch (Throwable t) {
            }
        }
    }

    public void closeLockStackTrace() {
        LockMonitorManager.setOpenFetchStack(false);
        if (jniLoaded) {
            try {
                MonitorJni.doCloseLockStackTrace();
            } catch (Throwable t) {
            }
        }
    }

    public void addListener(Collector listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            // A listener added after monitoring has started is begun at once instead of waiting
            // for the next start.
            if (started) {
                listener.begin();
            }
        }
    }

    public void fetchLockInfo(final Callback callback) {
        ((ExecutorProvider) null).getExecutor().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (jniLoaded && callback != null) {
                        ((LockInfoCallback) callback).onLockInfo(LockMonitorManager.dumpLockInfo());
                    } else {
                        ((LockInfoCallback) callback).onLockInfo(null);
                    }
                } catch (Throwable t) {
                    ((LockInfoCallback) callback).onLockInfo(null);
                }
            }
        });
    }

    public MessageTrace.MessageInfo getBlockedInfo() {
        MessageTrace monitor = eventMonitor;
        MessageTrace.MessageInfo blockedInfo = null;
        if (monitor != null) {
            MessageTrace.MessageHistory history = monitor.history;
            // A latest entry is returned only while the trace monitor is running and that entry's
            // type is 8; otherwise the result is null.
            if (history != null && monitor.running && history.latest().type == 8) {
                blockedInfo = monitor.history.latest();
            }
        }
        return blockedInfo;
    }

    public interface Callback {
    }

    /**
     * Each listener's Pair supplies the JSON key (first) and value (second); a failing listener is
     * skipped and the rest are still collected.
     */
    public JSONObject collectData(long startTime, long msgId) {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < this.listeners.size(); i++) {
            try {
                Pair pair = listeners.get(i).dumpDataRange(startTime, msgId);
                jsonObject.put((String) pair.first, pair.second);
            } catch (Exception e) {
                // ignore
            }
        }
        return jsonObject;
    }

    public JSONObject collectSummary() {
        JSONObject jsonObject = new JSONObject();
        // The try wraps the whole loop, so one failing listener ends collection and only the keys
        // put before it are returned.
        try {
            for (int i = 0; i < this.listeners.size(); i++) {
                Pair pair = listeners.get(i).dumpData();
                jsonObject.put((String) pair.first, pair.second);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
