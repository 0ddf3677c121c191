package app.perf.stats;

/** Stand-in for the APM SDK's perf totals: CPU time and traffic, foreground and background. */
public final class MonitorStats {
    public long cpuForeground, cpuBackground;
    public long trafficForeground, trafficBackground;
}
