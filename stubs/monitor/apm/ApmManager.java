package monitor.apm;

import android.content.Context;

import monitor.apm.config.ApmConfig;

/** Stand-in for the APM SDK's manager: there is no APM upload service here, so init keeps the config. */
public final class ApmManager {
    public static final ApmManager instance = new ApmManager();
    public volatile ApmConfig config;

    public static ApmManager getInstance() {
        return instance;
    }

    public void init(Context context, ApmConfig config) {
        this.config = config;
    }
}
