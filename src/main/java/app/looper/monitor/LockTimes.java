/*
 * Two shared timestamps, each -1 until assigned.
 */
package app.looper.monitor;

public class LockTimes {
    public static long lastStart = -1L;
    public static long lastEnd = -1L;
}
