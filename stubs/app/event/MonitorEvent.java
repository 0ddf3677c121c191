package app.event;

/**
 * Stand-in for the APM SDK's perf monitor event: foreground or not, time, monitor name and the
 * measured value (duration).
 */
public final class MonitorEvent {
    public final boolean foreground;
    public final long time;
    public final String name;
    public final long duration;

    public MonitorEvent(boolean foreground, long time, String name, long duration) {
        this.foreground = foreground;
        this.time = time;
        this.name = name;
        this.duration = duration;
    }
}
