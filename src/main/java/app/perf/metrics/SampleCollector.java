package app.perf.metrics;

import app.perf.metrics.sample.SampleEntry;

import com.bytedance.apm.core.ActivityLifeObserver;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds entries keyed by Integer and passes each one that overlaps a checked range to accumulate.
 */
public abstract class SampleCollector<T extends SampleEntry> implements LifecycleListener {
  public String monitorName;
  public boolean foreground;

  public ConcurrentHashMap<Integer, T> entries = new ConcurrentHashMap<>();

  public long lastCheckMillis;

  public void collectRange(long start, long end) {
    final Iterator<Map.Entry<Integer, T>> it = entries.entrySet().iterator();
    while(it.hasNext()) {
      Map.Entry<Integer, T> item = it.next();
      T entry = item.getValue();

      // endTime 0 means the entry is still open. Entries ending before their start or before the
      // range start are removed for good.
      if (0 < entry.endTime && entry.endTime < entry.startTime
              || 0 < entry.endTime && entry.endTime < start) {
        it.remove();
        continue;
      }

      if (end < entry.startTime) {
        // The entry starts after the end of the range.
        continue;
      }

      accumulate(entry, start, end);
    }
  }

  public abstract void accumulate(T entry, long start, long end);

  public SampleCollector(String name) {
    this.monitorName = name;
    this.foreground = ActivityLifeObserver.getInstance().isForeground();
  }

  @Override
  public void onTick() {
    long now = System.currentTimeMillis();

    // Perform a timeslice check.
    if (entries.size() != 0 && now - this.lastCheckMillis >= 600000L) {
      collectRange(lastCheckMillis, now);
      // Set after collectRange, so rates computed inside it divide by the time since the previous
      // check. Starting from 0, the first tick with entries collects from 0.
      lastCheckMillis = now;
    }
  }

}
