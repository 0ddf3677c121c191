package app.monitor.pipeline.dispatch;

import app.sdk.apm.metric.event.MetricEvent;

/**
 * Stand-in for the APM SDK's metric pipeline entry: APM upload services are not rebuilt here, so a
 * dispatched metric goes nowhere.
 */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(MetricEvent event) {
    }
}
