package apm;

import apm.config.MonitorConfig;

/**
 * Stand-in for the APM SDK's core: no APM upload service exists here, so start only keeps the
 * config it was given.
 */
public final class ApmDelegate {
    public volatile MonitorConfig config;

    public void start(MonitorConfig config) {
        this.config = config;
    }

    public static final class Holder {
        public static final ApmDelegate INSTANCE = new ApmDelegate();
    }
}
