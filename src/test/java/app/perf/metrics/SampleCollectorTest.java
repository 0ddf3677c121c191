/*
 * Drives an anonymous SampleCollector whose only working hook records each entry passed to
 * accumulate. The test sets the last-check time by hand and calls onTick directly, without an
 * Android runtime.
 */
package app.perf.metrics;

import static org.junit.Assert.assertEquals;

import app.event.MonitorEvent;
import app.perf.metrics.sample.SampleEntry;
import app.perf.stats.MonitorStats;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** A collector hands its entries on once ten minutes have passed since it last did. */
public class SampleCollectorTest {
    @Test
    public void ticksCloserThanTenMinutesApartCollectOnceTenMinutesHavePassedSinceTheLastCollection()
            throws Exception {
        List<SampleEntry> collected = new ArrayList<>();
        SampleCollector<SampleEntry> collector = new SampleCollector<SampleEntry>("test") {
            @Override
            public void accumulate(SampleEntry entry, long start, long end) {
                collected.add(entry);
            }

            @Override
            public void onEnterForeground() {
            }

            @Override
            public void onEnterBackground() {
            }

            @Override
            public void addToStats(MonitorStats stats, MonitorEvent event) {
            }
        };
        SampleEntry entry = new SampleEntry();
        entry.startTime = System.currentTimeMillis();
        // One entry, keyed 1 and started now, is what the collection should pass to accumulate.
        collector.entries.put(1, entry);
        // the last collection was a second short of ten minutes ago
        collector.lastCheckMillis = System.currentTimeMillis() - 599_000L;
        collector.onTick();
        assertEquals(0, collected.size());
        Thread.sleep(1_100);
        collector.onTick();
        assertEquals(1, collected.size());
    }
}
