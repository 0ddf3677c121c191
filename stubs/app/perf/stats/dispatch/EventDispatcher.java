package app.perf.stats.dispatch;

import app.event.MonitorEvent;

/**
 * Stand-in for the APM SDK's perf event dispatcher: APM upload services are not rebuilt here, so
 * an event goes nowhere.
 */
public final class EventDispatcher {
    public static final EventDispatcher dispatcher = new EventDispatcher();

    public void dispatch(MonitorEvent event) {
    }
}
