package apm.config;

import apm.memory.MemoryEventListener;
import apm.params.DynamicParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Stand-in for the APM SDK's monitor config and its builder (kept, not uploaded anywhere). */
public final class MonitorConfig {
    public final Builder builder;

    public MonitorConfig(Builder builder, Object unused) {
        this.builder = builder;
    }

    public static final class Builder {
        public final JSONObject header = new JSONObject();
        public final List<Object> widgets = new ArrayList<>();
        public Object networkClient;
        public DynamicParams dynamicParams;
        public boolean enableTrace;
        public boolean enableBlockDetect;
        public boolean enableSeriousBlockDetect;
        public long blockThresholdMs;
        public boolean debugMode;
        public boolean enableNetMonitor;
        public MemoryEventListener memoryEventListener;

        public Builder addWidget(Object widget) {
            widgets.add(widget);
            return this;
        }
    }
}
