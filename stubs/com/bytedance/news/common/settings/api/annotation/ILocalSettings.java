package com.bytedance.news.common.settings.api.annotation;

/** Stand-in for the settings SDK's marker of settings kept only on the device. */
public interface ILocalSettings {
}
