package app.dispatch;

import android.app.Application;

import app.base.BaseApplication;
import app.dispatch.settings.SettingsResult;
import app.dispatch.settings.SettingsSource;
import app.dispatch.settings.StorageProvider;
import app.dispatch.settings.info.CtxInfoManager;
import app.platform.common.core.dispatch.impl.EventLoader;
import app.platform.common.core.dispatch.store.annotation.StorageKey;
import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import npth.util.NptUtils;
import service.locator.ServiceLocator;

/**
 * Stand-in for the settings SDK's update manager. init() takes the app's SettingsSource and
 * StorageProvider from its SettingsConfigProvider; obtain() makes one settings instance per
 * settings interface (the app's generated class, on the app's storage for its @StorageKey);
 * setState() loads the settings through the app's source, keeps a successful answer (EventLoader)
 * and hands it to each settings instance (ISettings.updateSettings). Its state belongs to one
 * application: a new one (a test host starts one per test) starts it afresh.
 */
public final class Toggle {
    public static final class ThreadConfig {
        public final Executor executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "settings-update"));
    }

    public static final class Config {
        public final SettingsSource settingsSource;
        public final StorageProvider storageProvider;
        public final ThreadConfig threadConfig = new ThreadConfig();

        Config(SettingsConfigProvider provider) {
            settingsSource = provider.getSettingsSource();
            storageProvider = provider.getStorageProvider();
        }
    }

    public static volatile Config config;
    /** True once an answer was loaded and handed on in this application. */
    public static volatile boolean initialized;
    private static Application application;
    private static final Map<Class<?>, ISettings> settings = new ConcurrentHashMap<>();

    public static synchronized void init() {
        Application app = BaseApplication.companion.getInstance();
        if (config == null || app != application) {
            application = app;
            config = new Config(ServiceLocator.getService(SettingsConfigProvider.class));
            settings.clear();
            initialized = false;
        }
    }

    public static ISettings obtain(Class<?> type) {
        init();
        return settings.computeIfAbsent(type, c -> {
            StorageKey key = c.getAnnotation(StorageKey.class);
            ISettings instance = NptUtils.createSettings(c.getName(),
                    key == null ? null : config.storageProvider.createStorage(key.storageKey()));
            // catches up with an answer kept before this instance was made
            if (instance != null) instance.updateSettings(null);
            return instance;
        });
    }

    /** Loads the settings (again, when force) and hands a successful answer on. */
    public static synchronized void setState(boolean force) {
        init();
        if (initialized && !force) return;
        SettingsResult result = config.settingsSource.load();
        if (result == null || !result.success || result.data == null) return;
        if (result.ctxInfos != null) CtxInfoManager.getInstance(application).setCtxInfo(result.ctxInfos);
        // each answer kept is stamped, so that an instance made later sees it is behind
        if (result.data.token == null) result.data.token = Long.toString(System.currentTimeMillis());
        EventLoader.getInstance(application).save("", result.data);
        for (ISettings instance : settings.values()) {
            instance.updateSettings(result.data);
        }
        initialized = true;
    }
}
