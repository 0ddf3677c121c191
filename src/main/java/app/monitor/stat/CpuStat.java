/*
 * Holds one process-wide pair of CPU figures behind a lazily created, double-checked singleton.
 * Both figures start at -1 until a caller assigns them, and toJson serializes them.
 */
package app.monitor.stat;

import org.json.JSONException;
import org.json.JSONObject;

public class CpuStat {

    public static volatile CpuStat sCpuStat = null;

    public static CpuStat getInstance() {
        if (sCpuStat == null) {
            synchronized (CpuStat.class) {
                if (sCpuStat == null) {
                    sCpuStat = new CpuStat();
                }
            }
        }
        return sCpuStat;
    }

    public double processUsage = -1;
    public double statSpeed = -1;

    public JSONObject toJson() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("process_usage", processUsage);
            ret.put("stat_speed", statSpeed);
        } catch (JSONException e) {
            // org.json rejects NaN or infinite doubles, and in that case an empty object is
            // returned instead of a partly filled one.
            return new JSONObject();
        }

        return ret;
    }
}
