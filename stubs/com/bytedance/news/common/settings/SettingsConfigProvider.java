package com.bytedance.news.common.settings;

import app.dispatch.settings.SettingsSource;
import app.dispatch.settings.StorageProvider;

/**
 * Stand-in for the settings SDK's provider of its configuration, which ServiceLocator builds in:
 * where the SDK loads the settings from, and where it stores them.
 */
public interface SettingsConfigProvider {
    SettingsSource getSettingsSource();

    StorageProvider getStorageProvider();
}
