package app.platform.common.core.dispatch.impl;

import android.content.Context;

import app.platform.common.core.dispatch.store.Event;

/**
 * Stand-in for the settings SDK's loader of the last settings response. Settings are not fetched
 * from a server here, so there is never one to load.
 */
public final class EventLoader {
    private static EventLoader instance;

    public static synchronized EventLoader getInstance(Context context) {
        if (instance == null) {
            instance = new EventLoader();
        }
        return instance;
    }

    public Event load(String key) {
        return null;
    }
}
