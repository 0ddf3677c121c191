/*
 * Takes config refreshes and applies, announces and caches them according to a flag set at
 * construction; fetchRunnable passes whether the current process is the main one.
 */
package crash.config;

import app.crash.runtime.ConfigNotifier;
import app.crash.runtime.ConfigStore;
import npth.util.NptUtils;

import org.json.JSONObject;

public final class ConfigRefreshListener implements e.a.u.b.a.a {
    public final boolean crashTriggered;

    public ConfigRefreshListener(boolean crashTriggered) {
        this.crashTriggered = crashTriggered;
    }

    public void onReady() {
    }

    /**
     * Without the flag, the config is always applied. With it, the config is applied and cached
     * only while shouldFetch(false) allows, meaning the flag file is "init" or older than its
     * stored interval. Saving writes type "init".
     */
    public void onRefresh(JSONObject fileConfig, boolean hasUpdate) {
        if (!this.crashTriggered || ApmConfigManager.shouldFetch(false)) {
            ConfigStore.setConfig(fileConfig);
            NptUtils.logDebug((Object) "success fetchApmConfig");
            ConfigNotifier.onConfigUpdated(fileConfig);
        }
        if (!ConfigStore.isLoaded() || (this.crashTriggered && ApmConfigManager.shouldFetch(false))) {
            ApmConfigManager.saveConfig(false, fileConfig);
        }
    }
}
