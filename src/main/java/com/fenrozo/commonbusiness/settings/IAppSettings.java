/*
 * Typed settings contract with one getter per config; IAppSettings$$Impl reads each config's JSON
 * from storage, parses it and caches it.
 */
package com.fenrozo.commonbusiness.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;

import app.config.FileManagerConfig;
import app.config.FirstConfig;
import app.config.UploadConfig;
import app.config.gecko.GeckoConfig;
import app.platform.common.core.dispatch.store.annotation.StorageKey;

/**
 * IAppSettings$$Impl joins this key to the interface's full name, giving
 * h_s_settings_com.fenrozo.commonbusiness.settings.IAppSettings for its version and token entries.
 */
@StorageKey(storageKey = "h_s_settings")
public interface IAppSettings extends ISettings {
    GeckoConfig webViewOfflineSettings();
    UploadConfig uploadSettings();
    FileManagerConfig fileManagerSettings();
    FirstConfig testSettings();
}
