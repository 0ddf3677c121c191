package app.perf.metrics;

import app.event.MonitorEvent;
import app.perf.stats.MonitorStats;

/**
 * Stand-in for the APM SDK's perf monitor lifecycle: its ticker and foreground/background changes,
 * and the adding of an event to the totals.
 */
public interface LifecycleListener {
    void onTick();

    void onEnterForeground();

    void onEnterBackground();

    void addToStats(MonitorStats stats, MonitorEvent event);
}
