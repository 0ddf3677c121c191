package app.report;

import android.util.Log;

/**
 * Reports a measured duration under a tag; values above the limit are dropped as outliers.
 */
public final class Reporter {
    public static void report(int level, String tag, int limitMillis, long valueMillis) {
        if (valueMillis <= limitMillis) {
            Log.println(level, "Reporter", tag + ": " + valueMillis + "ms");
        }
    }
}
