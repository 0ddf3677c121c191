/*
 * Tracks periods of activity, counted through start and stop, and emits each elapsed span as an
 * event tagged with the foreground state it ran in. Spans are cut at every foreground/background
 * switch and at each collection, so no span crosses a state change. Collection also walks the
 * stored entries, counting them and summing their overlap with the window. Both figures become
 * per-ten-minute rates that are passed to reportRates.
 */
package app.perf.metrics;

import app.event.MonitorEvent;
import app.util.handler.ExecutorHolder;
import app.perf.metrics.sample.SampleEntry;
import app.perf.stats.dispatch.EventDispatcher;

/**
 * TimedMonitor accumulates the active time of its SampleEntries and reports time spans while it is active.
 */
public abstract class TimedMonitor<T extends SampleEntry> extends SampleCollector<T> implements LifecycleListener {
    /**
     * Nesting depth of start calls; only the 0→1 and 1→0 transitions open or close a span.
     */
    public volatile int activeCount = 0;

    public long activeTime;
    public int sampleCount;
    /**
     * Start of the span not yet reported; it is -1 once all activity has stopped.
     */
    public long lastTickMillis;

    /**
     * Creates a TimedMonitor with the given name.
     *
     * @param name The name of the monitor
     */
    public TimedMonitor(String name) {
        super(name);
    }

    public abstract void reportRates(double blockRate, double cpuRate);

    public final void reportSpan(final long duration, final boolean foreground) {
        ExecutorHolder.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // The event time is taken when the executor runs this task, not when the span was
                // measured.
                final long now = System.currentTimeMillis();

                MonitorEvent record = new MonitorEvent(foreground, now, TimedMonitor.this.monitorName, duration);
                EventDispatcher.dispatcher.dispatch(record);
            }
        });
    }

    @Override
    public void collectRange(long start, long end) {
        sampleCount = 0;
        activeTime = 0;

        // Flushes the running span up to now and restarts it, so each collection reports the time
        // active so far.
        if (this.activeCount > 0 && lastTickMillis > 0) {
            long _now = System.currentTimeMillis();
            reportSpan(_now - lastTickMillis, foreground);
            lastTickMillis = _now;
        }

        super.collectRange(start, end);

        // lastCheckMillis still holds the previous collection here. Example: 60000 ms active over
        // 600000 ms elapsed gives 0.1 × 600000 = 60000.
        long rateTime = System.currentTimeMillis();

        // Rates are scaled to a ten-minute window.
        double blockRate = (double) activeTime / (double) (rateTime - this.lastCheckMillis) * 60000.0 * 10.0;
        // Counts the entries visited in this pass rather than any time, on the same ten-minute
        // scale.
        double cpuRate = (double) sampleCount / (double) (rateTime - this.lastCheckMillis) * 60000.0 * 10.0;

        this.reportRates(blockRate, cpuRate);
    }

    @Override
    public void accumulate(T entry, long start, long end) {
        this.sampleCount++;

        long entryStartTime = entry.startTime;
        // Clips the window to the entry. For a window of 1000–2000 and an entry from 500 to 1800,
        // start stays 1000 and end becomes 1800, giving 800 ms of overlap. An entry with endTime 0
        // is still running and keeps end at 2000.
        if (entryStartTime >= start) {
            start = entryStartTime;
        }

        long entryEndTime = entry.endTime;
        if (entryEndTime > 0 && end >= entryEndTime) {
            end = entryEndTime;
        }

        // Measured from the entry's own start rather than the clipped start, so the example above
        // yields 1300 ms.
        long activeDuration = end - entry.startTime;
        this.onEntryElapsed(entry, activeDuration);

        long blockDuration = end - start;
        if (blockDuration > 0) {
            this.activeTime += blockDuration;
        }
    }

    public abstract void onEntryElapsed(T entry, long activeDuration);

    public synchronized void start() {
        // Only the first start opens a span; nested starts just deepen the count.
        this.activeCount += 1;
        if (this.activeCount == 1) {
            lastTickMillis = System.currentTimeMillis();
        }
    }

    public synchronized void stop() {
        this.activeCount -= 1;
        if (this.activeCount == 0) {
            long now = System.currentTimeMillis();
            // The whole span since the last cut is reported under the current state.
            reportSpan(now - lastTickMillis, foreground);
            lastTickMillis = -1;
        }
    }

    @Override
    public void onEnterForeground() {
        // Closes the span that ran in the background and opens a new one for the foreground.
        if (this.activeCount > 0) {
            long now = System.currentTimeMillis();
            reportSpan(now - lastTickMillis, foreground);

            lastTickMillis = now;
        }
        foreground = true;
    }

    @Override
    public void onEnterBackground() {
        if (this.activeCount > 0 && lastTickMillis > 0) {
            long now = System.currentTimeMillis();
            reportSpan(now - lastTickMillis, foreground);

            lastTickMillis = now;
        }
        foreground = false;
    }


}
