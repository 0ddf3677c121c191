package com.fenrozo.commonbusiness.settings.service;

import com.bytedance.news.common.settings.SettingsConfigProvider;

/**
 * The app's configuration of the settings SDK, which ServiceLocator builds in.
 */
public class SettingsConfigProviderImpl implements SettingsConfigProvider {
}
