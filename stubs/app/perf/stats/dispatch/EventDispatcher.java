package app.perf.stats.dispatch;

import com.bytedance.apm.core.ActivityLifeObserver;

import org.json.JSONException;
import org.json.JSONObject;

import app.event.MonitorEvent;
import app.monitor.stat.CpuStat;
import app.monitor.stat.DataAggregator;
import app.monitor.stat.SceneTracker;
import app.perf.metrics.LifecycleListener;
import app.perf.metrics.MonitorBase;
import app.perf.stats.MonitorStats;
import monitor.apm.ApmManager;

/**
 * Stand-in for the APM SDK's perf event dispatcher: the monitor that took an event adds it to the
 * totals (stats); a CPU event also gives the process's CPU use since the one before, aggregated per
 * scene (DataAggregator, flushed after the APM's report interval); every event goes to the APM's
 * log queue as a performance_monitor log with the scene it was taken in.
 */
public final class EventDispatcher {
    public static final EventDispatcher dispatcher = new EventDispatcher();
    public final MonitorStats stats = new MonitorStats();
    private long lastCpuTime;

    public void dispatch(MonitorEvent event) {
        for (LifecycleListener listener : ActivityLifeObserver.getInstance().listeners) {
            if (listener instanceof MonitorBase && event.name.equals(((MonitorBase) listener).monitorName)) {
                long cpuBefore = stats.cpuForeground + stats.cpuBackground;
                listener.addToStats(stats, event);
                if ("cpu_active_time".equals(event.name)) {
                    sampleCpu(stats.cpuForeground + stats.cpuBackground - cpuBefore, event.time);
                }
            }
        }
        try {
            ApmManager.getInstance().log("performance_monitor", new JSONObject().put("service", event.name)
                    .put("value", event.duration).put("front", event.foreground ? 1 : 0)
                    .put("scene", SceneTracker.getInstance().sceneName()).put("timestamp", event.time));
        } catch (JSONException ignored) {
        }
    }

    private synchronized void sampleCpu(long cpuMs, long time) {
        if (lastCpuTime > 0 && time > lastCpuTime) {
            double usage = (double) cpuMs / (time - lastCpuTime);
            CpuStat.getInstance().processUsage = usage;
            DataAggregator.Holder.instance.addCpuSample(usage, cpuMs, usage, cpuMs);
            DataAggregator.Holder.instance.flushExpired(ApmManager.getInstance().config.builder.reportIntervalMillis);
        }
        lastCpuTime = time;
    }
}
