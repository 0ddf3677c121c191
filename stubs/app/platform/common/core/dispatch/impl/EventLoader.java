package app.platform.common.core.dispatch.impl;

import android.content.Context;

import app.dispatch.Toggle;
import app.platform.common.core.dispatch.store.Event;
import app.platform.common.core.dispatch.store.Storage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the settings SDK's keeper of the last settings answer: Toggle saves each successful
 * one through the app's storage, and a settings instance made later loads it. Saving also records
 * its token as the latest update token.
 */
public final class EventLoader {
    private static EventLoader instance;
    private final Context context;

    private EventLoader(Context context) {
        this.context = context;
    }

    public static synchronized EventLoader getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new EventLoader(context);
        }
        return instance;
    }

    private static Storage storage(String key) {
        Toggle.init();
        return Toggle.config.storageProvider.createStorage(SpManager.buildKey("__settings_event", key));
    }

    public Event load(String key) {
        Storage storage = storage(key);
        if (!storage.contains("data")) return null;
        try {
            String token = storage.getString("token");
            return new Event(new JSONObject(storage.getString("data")), token.isEmpty() ? null : token);
        } catch (JSONException e) {
            return null;
        }
    }

    public void save(String key, Event event) {
        Storage storage = storage(key);
        storage.putString("data", String.valueOf(event.jsonData));
        storage.putString("token", event.token);
        storage.apply();
        SpManager.getInstance(context).prefs.edit()
                .putString(SpManager.buildKey("key_latest_update_token", key), event.token).apply();
    }
}
