package monitor.apm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.apm.core.ActivityLifeObserver;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import app.apm.core.AppInfo;
import app.launch.analysis.LaunchAnalysis;
import app.launch.evil.LaunchEvilMethodMonitor;
import app.launch.trace.LaunchTracer;
import app.lifecycle.ActivityLifecycleAdapter;
import app.logs.LogManager;
import app.logs.LogTarget;
import app.logs.LogUtil;
import app.monitor.upload.UploadClient;
import app.perf.metrics.CpuTimeMonitor;
import app.perf.metrics.TrafficMonitor;
import monitor.apm.config.ApmConfig;

/**
 * Stand-in for the APM SDK's manager. init (once a process) takes the launch config, turns the
 * perf monitors on and adds them to the lifecycle observer it registers, opens the log queue
 * (LogManager) with one upload target per log type, and traces the launch (LaunchTracer and the
 * launch slow-method monitor) until the first activity is resumed. The APM server is not rebuilt:
 * the logs go to the app's log host as JSON.
 */
public final class ApmManager {
    public static final ApmManager instance = new ApmManager();
    public static final String LOG_URL = "https://log.apphost.example/monitor/collect/batch/";
    public volatile ApmConfig config;
    public LaunchTracer launchTracer;

    public static ApmManager getInstance() {
        return instance;
    }

    public void init(Context context, ApmConfig config) {
        ActivityLifeObserver.getInstance().register((Application) context.getApplicationContext());
        if (this.config != null) {
            return;
        }
        this.config = config;
        ApmConfig.Builder b = config.builder;
        AppInfo.debug = b.debugEnabled;
        AppInfo.enabled = true;
        LaunchAnalysis.Holder.instance.setConfig(b.launchConfig);
        LogManager logs = LogManager.getInstance(context);
        for (String type : new String[]{"performance_monitor", "batch_tracing"}) {
            logs.loggers.put(type, new LogTarget(new UploadClient.TargetOptions(Collections.singletonList(LOG_URL)),
                    new UploadClient.TargetListener(new UploadClient())));
        }
        ActivityLifeObserver.getInstance().addListener(new CpuTimeMonitor());
        if (b.trafficEnabled) {
            ActivityLifeObserver.getInstance().addListener(new TrafficMonitor());
        }
        if (b.launchConfig != null && b.launchConfig.isEnabled()) {
            launchTracer = new LaunchTracer();
            launchTracer.start();
            LaunchEvilMethodMonitor.startLaunchEvilMonitor();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityResumed(Activity activity) {
                    ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
                    launchTracer.tracer.end();
                    LaunchEvilMethodMonitor.flushLaunchMonitor();
                }
            });
        }
    }

    /** Queues one log of this type (a registered one) for upload; returns whether it was queued. */
    public boolean log(String logType, JSONObject log) {
        LogManager logs = LogManager.Instance;
        try {
            log.put("log_type", logType);
        } catch (JSONException ignored) {
        }
        return logs != null && logs.enqueue(logType, LogUtil.toBytes(log.toString()));
    }
}
