package lib.core.apm.api.event;

import org.json.JSONObject;

/**
 * Stand-in for the APM SDK's monitor event and its builder.
 */
public class MonitorEvent {
    public final String serviceName;
    public final JSONObject category;
    public final boolean sample;

    public MonitorEvent(Builder builder) {
        this.serviceName = builder.serviceName;
        this.category = builder.category;
        this.sample = builder.sample;
    }

    public static class Builder {
        public String serviceName;
        public JSONObject category;
        public boolean sample;

        public Builder(String serviceName) {
            this.serviceName = serviceName;
        }
    }
}
