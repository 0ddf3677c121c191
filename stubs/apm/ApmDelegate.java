package apm;

import android.os.Looper;

import com.bytedance.apm.core.ActivityLifeObserver;

import java.util.Iterator;

import org.json.JSONException;

import apm.config.MonitorConfig;
import app.apm.core.AppInfo;
import app.crash.CrashType;
import app.looper.monitor.BlockDetector;
import app.looper.monitor.ConfigSnapshot;
import app.looper.monitor.LooperMonitor;
import app.looper.monitor.MessageTracker;
import app.looper.monitor.MonitorManager;
import app.logs.LogUtil;
import app.scheduler.DefaultDispatchers;
import app.scheduler.Task;
import app.scheduler.ThreadType;
import crash.Npth;
import lib.core.crash.report.CrashReport;
import monitor.apm.ApmManager;
import npth.util.NptUtils;

/**
 * Stand-in for the APM SDK's core. start takes the report header, opens the log upload (while the
 * network is there), starts the monitor collector and the main-looper hook with its message trace
 * and, when block detection is on, a block detector at the config's threshold whose blocks go to
 * the crash reporter as BLOCK reports; and it ticks the perf monitors at the APM's report interval.
 * No APM config is fetched, so the switches below are off.
 */
public final class ApmDelegate {
    public volatile MonitorConfig config;
    private boolean started;

    public void start(MonitorConfig config) {
        this.config = config;
        MonitorConfig.Builder b = config.builder;
        AppInfo.debug = b.debugMode;
        try {
            for (Iterator<String> keys = b.header.keys(); keys.hasNext(); ) {
                String key = keys.next();
                AppInfo.header.put(key, b.header.get(key));
            }
        } catch (JSONException ignored) {
        }
        LogUtil.gate = NptUtils::isNetworkAvailable;
        // the collector, the looper hook and the ticks start once in a process
        if (started) {
            return;
        }
        started = true;
        ConfigSnapshot.Settings settings = new ConfigSnapshot.Settings();
        settings.traceEnabled = b.enableTrace;
        MonitorManager monitors = MonitorManager.getInstance();
        monitors.init(AppInfo.context, new ConfigSnapshot(settings));
        if (monitors.eventMonitor != null) {
            LooperMonitor.addListener(new MessageTracker(monitors.eventMonitor));
        }
        if (b.enableBlockDetect) {
            LooperMonitor.addListener(new BlockDetector(b.blockThresholdMs, false, (message, duration, stack) -> {
                CrashReport report = new CrashReport();
                report.put("block_duration", duration);
                report.put("block_message", message);
                Npth.onCrash(CrashType.BLOCK, Looper.getMainLooper().getThread(), stack, report);
            }));
        }
        LooperMonitor.install();
        long interval = ApmManager.getInstance().config != null ? ApmManager.getInstance().config.builder.reportIntervalMillis : 30000L;
        DefaultDispatchers.getDefault().enqueueRepeating(new Task() {
            @Override
            public ThreadType threadType() {
                return ThreadType.IO;
            }

            @Override
            public void run() {
                ActivityLifeObserver.getInstance().tick();
            }
        }, interval, interval);
    }

    /** The APM switches: no APM config is fetched here, so every metric, log type and service is off. */
    public boolean getMetricSwitch(String type) {
        return false;
    }

    public boolean getLogTypeSwitch(String logType) {
        return false;
    }

    public boolean getServiceSwitch(String serviceName) {
        return false;
    }

    public static final class Holder {
        public static final ApmDelegate INSTANCE = new ApmDelegate();
    }
}
