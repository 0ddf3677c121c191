package com.bytedance.news.common.settings.api.annotation;

import app.platform.common.core.dispatch.store.Event;

/**
 * Stand-in for the settings SDK's base interface of a generated settings class.
 */
public interface ISettings {
    void updateSettings(Event event);
}
