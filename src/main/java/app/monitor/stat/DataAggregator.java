/*
 * Collects CPU samples into one running Entry per current scene name, then turns expired entries
 * into averaged metric events. addCpuSample creates or updates an entry under the entries lock.
 * flushExpired takes the same lock, removes each entry older than the given age, divides its sums
 * by its sample count and passes the averages to reportCpuUsage. reportCpuUsage wraps the averages
 * in a "cpu" MetricEvent and hands it to the EventDispatcher.
 */
package app.monitor.stat;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.monitor.pipeline.dispatch.EventDispatcher;
import app.sdk.apm.metric.event.MetricEvent;
import app.monitor.util.ConfigGate;

/*
  This class aggregates the cpu monitor data per scene, please access this class as singleton eg:
  DataAggregator.Holder.instance.addCpuSample(...);
 */
public class DataAggregator {

    /**
     * One Entry per scene key, held until flushExpired removes it. Every access locks this
     * map.
     */
    public final HashMap<String, Entry> entries = new HashMap<>();

    public static class Holder {
        // initialize the class when the instance is used for the first time
        public static final DataAggregator instance = new DataAggregator();
    }

    public void addCpuSample(
            double appUsageRate,
            double appCpuTime,
            double appMaxUsageRate,
            double appCpuMaxTime) {
        // Concatenating with "" turns a null scene name into the key "null". The name is read a
        // second time for the Entry's scene field, so the key and the field can differ if scenes
        // change in between.
        String key = "" + SceneTracker.getInstance().sceneName();
        synchronized (entries) {
            Entry record = entries.get(key);
            if (record == null) {
                // "cpu" fills the constructor's scene parameter, which the constructor does not
                // store, so the scene field is assigned right after construction.
                record = new Entry(
                        "cpu",
                        System.currentTimeMillis(),
                        appUsageRate,
                        appCpuTime,
                        appMaxUsageRate,
                        appCpuMaxTime
                );
                record.scene = SceneTracker.getInstance().sceneName();
                entries.put(key, record);
            } else {
                // Each sample is added to the running sums, and flushExpired later divides every
                // sum by count to get an average.
                record.count++;
                record.maxUsageRateSum += appMaxUsageRate;
                record.cpuTimeSum += appCpuTime;
                record.maxCpuTimeSum += appCpuMaxTime;
                record.usageRateSum += appUsageRate;
                // After the addition, the sum ends up below the new sample only when the earlier
                // sum was negative. For example, -1 + 0.3 = -0.7 is raised to 0.3.
                if (record.usageRateSum < appUsageRate) {
                    record.usageRateSum = appUsageRate;
                }
                if (record.maxUsageRateSum < appMaxUsageRate) {
                    record.maxUsageRateSum = appMaxUsageRate;
                }
                entries.put(key, record);
            }
        }
    }

    public final void reportCpuUsage(String scene,
                                double aUsageRate,
                                double avgMaxUsageRate,
                                double aStatSpeed,
                                double aMaxStatSpeed) {
        try {
            JSONObject params = new JSONObject();
            // Usage rates are sent only when both exceed -1 and ConfigGate allows it, while stat
            // speeds are always included.
            if (aUsageRate > -1 && avgMaxUsageRate > -1 && ConfigGate.isEnabled()) {
                params.put("app_usage_rate", aUsageRate);
                params.put("app_max_usage_rate", avgMaxUsageRate);
            }

            params.put("app_stat_speed", aStatSpeed);
            params.put("app_max_stat_speed", aMaxStatSpeed);

            JSONObject extra = new JSONObject();
            extra.put("scene", scene);
            MetricEvent it = new MetricEvent();
            it.type = "cpu";
            it.value = params;
            it.extra = extra;
            // If any put throws JSONException, the exception is swallowed and no event is
            // dispatched.
            EventDispatcher.getInstance().dispatch(it);
        } catch (JSONException ignored) {
        }

    }

    /**
     * Age is measured from an entry's creation, because later samples never update timestamp.
     * Example: an entry created at 1000 with three samples whose usage rates sum to 0.9 is removed
     * at now = 61001 with milliSeconds = 60000 (60001 > 60000) and reports an average usage rate
     * of 0.3.
     */
    public void flushExpired(long milliSeconds) {
        try {
            long now = System.currentTimeMillis();
            synchronized (entries) {
                if (!entries.isEmpty()) {
                    Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator();
                    while (it.hasNext()) {
                        Entry record = it.next().getValue();
                        if (now - record.timestamp > milliSeconds) {
                            // Removing through the iterator lets entries be deleted during the
                            // loop without a ConcurrentModificationException.
                            it.remove();
                            // count starts at 1 in the constructor and only grows, so these
                            // divisions never divide by zero.
                            double aUsageRate = record.usageRateSum / record.count;
                            double avgMaxUsageRate = record.maxUsageRateSum / record.count;
                            double aStatSpeed = record.cpuTimeSum / record.count;
                            double aMaxStatSpeed = record.maxCpuTimeSum / record.count;
                            // Dispatch runs while the entries lock is held, so a concurrent
                            // addCpuSample waits until reporting returns.
                            reportCpuUsage(record.scene, aUsageRate, avgMaxUsageRate, aStatSpeed, aMaxStatSpeed);
                        }
                    }
                }

            }

        } catch (Exception e) {
            // Any exception is logged and swallowed, and entries removed before the failure are
            // not restored.
            Log.e("DataAggregator", "handleLogToQueue function failed :" + e.toString());
        }

    }

    /**
     * Running sums for one scene key, plus the sample count and the creation time used for expiry.
     */
    public static class Entry {
        public int count;
        public double maxUsageRateSum;
        public double cpuTimeSum;
        public double maxCpuTimeSum;
        public double usageRateSum;
        public String scene;
        public long timestamp;

        public Entry(String scene, long timestamp, double usageRateSum, double cpuTime, double maxUsageRate, double maxCpuTime) {
            this.usageRateSum = usageRateSum;
            this.cpuTimeSum = cpuTime;
            this.maxUsageRateSum = maxUsageRate;
            this.maxCpuTimeSum = maxCpuTime;
            this.timestamp = timestamp;
            this.count = 1;
        }

    }
}
