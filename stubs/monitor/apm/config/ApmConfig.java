package monitor.apm.config;

import app.launch.analysis.LaunchConfig;

/** Stand-in for the APM SDK's start config (no APM upload service here: it is only kept). */
public final class ApmConfig {
    public final Builder builder;

    public ApmConfig(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public int maxCacheCount;
        public int reportStrategy;
        public long reportIntervalMillis;
        public boolean trafficEnabled;
        public long delayMillis;
        public long maxFileSize;
        public int networkState;
        public boolean debugEnabled;
        public LaunchConfig launchConfig;

        public ApmConfig build() {
            return new ApmConfig(this);
        }
    }
}
