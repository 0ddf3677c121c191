/*
 * Measures this process's CPU time by reading its /proc stat line, and reports how many clock
 * ticks were added since the last successful read. Reads are posted on each tick and just before
 * each foreground/background switch, so the ticks spent in the ending state are charged to that
 * state. addToStats turns the tick counts into milliseconds.
 */
package app.perf.metrics;

import app.event.MonitorEvent;
import app.perf.stats.MonitorStats;
import app.system.CpuClock;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class CpuTimeMonitor extends MonitorBase {
    /**
     * Cumulative ticks at the last report; starting from 0, the first report carries all CPU time
     * used since the process started.
     */
    public long lastCpuTicks = 0;

    @Override
    public void onReport(boolean foreground) {
        int pid = android.os.Process.myPid();
        long sysCpuTime;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String line = reader.readLine();
            reader.close();
            String[] fields = line.split(" ");
            // utime + stime of the process, in clock ticks
            sysCpuTime = Long.parseLong(fields[13]) + Long.parseLong(fields[14]);
        } catch (Exception e) {
            // A failed read or parse makes the delta negative, so nothing is reported and the
            // baseline is kept.
            sysCpuTime = -1;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
        }

        final long cpuTimeDelta = sysCpuTime - lastCpuTicks;
        if (cpuTimeDelta > 0) {
            report(foreground, cpuTimeDelta);
            lastCpuTicks = sysCpuTime;
        }
    }

    @Override
    public void addToStats(MonitorStats stats, MonitorEvent event) {
        if (event.foreground) {
            // For example, at 100 ticks per second, 250 ticks becomes 2.5 × 1000 = 2500 ms.
            long cpuDuration = (long)((double)event.duration / CpuClock.ticksPerSecond(100L) * 1000.0);
            stats.cpuForeground += cpuDuration;
        } else {
            long cpuDuration = (long)((double)event.duration / CpuClock.ticksPerSecond(100L) * 1000.0);
            stats.cpuBackground += cpuDuration;
        }
    }

    public CpuTimeMonitor() {
        super("cpu_active_time");
    }

    @Override
    public void onEnterForeground() {
        // This posts the report with the state still in force, before super switches it, so the
        // ending period is attributed correctly.
        postReport(foreground);
        super.onEnterForeground();
    }

    @Override
    public void onEnterBackground() {
        postReport(foreground);
        super.onEnterBackground();
    }


}
