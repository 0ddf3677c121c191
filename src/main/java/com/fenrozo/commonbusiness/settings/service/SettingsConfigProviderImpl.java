package com.fenrozo.commonbusiness.settings.service;

import app.config.setting.SettingsLoader;
import app.config.setting.StorageFactory;
import app.dispatch.settings.SettingsSource;
import app.dispatch.settings.StorageProvider;
import com.bytedance.news.common.settings.SettingsConfigProvider;

/**
 * The app's configuration of the settings SDK, which ServiceLocator builds in: settings come from
 * the settings endpoint and are kept in the app's preferences.
 */
public class SettingsConfigProviderImpl implements SettingsConfigProvider {
    @Override
    public SettingsSource getSettingsSource() {
        return new SettingsLoader();
    }

    @Override
    public StorageProvider getStorageProvider() {
        return new StorageFactory();
    }
}
