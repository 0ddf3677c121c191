package crash.config;

import app.crash.runtime.ConfigStore;
import app.crash.runtime.EventDispatcherProvider;

/**
 * Fetches the crash config (on the reporter's thread) and writes the one in use back to its file.
 */
public final class ConfigController {
    private static final ConfigController INSTANCE = new ConfigController();

    public static ConfigController getInstance() {
        return INSTANCE;
    }

    public static void refresh() {
        EventDispatcherProvider.getDispatcher().post(ApmConfigManager::fetchConfig);
    }

    public void flush() {
        if (ConfigStore.isLoaded()) {
            ApmConfigManager.saveConfig(false, ConfigStore.config);
        }
    }
}
