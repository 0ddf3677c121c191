package com.bytedance.news.common.settings;

/**
 * Stand-in for the settings SDK's provider of its configuration, which ServiceLocator builds in.
 */
public interface SettingsConfigProvider {
}
