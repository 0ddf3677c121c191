/*
 * Backs IAppSettings with two levels of storage: updateSettings copies JSON strings for four keys
 * from a settings Event into mStorage, and each getter turns its key's string into a typed config
 * with Gson and caches the result in mCachedSettings. Writing a key evicts its cached object, so
 * the next getter call parses again. When updateSettings gets no event, it uses a stored version,
 * a stored token and a one-time migration flag in SpManager preferences to decide whether to load
 * one through EventLoader. A parse failure or null result falls back to a SettingsBuilder default
 * and is reported to IEnsure if present.
 */
package com.fenrozo.commonbusiness.settings;

import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.FileManagerConfig;
import app.config.FirstConfig;
import app.config.UploadConfig;
import app.config.gecko.GeckoConfig;
import app.platform.common.core.dispatch.impl.AppContext;
import app.platform.common.core.dispatch.impl.EventLoader;
import app.platform.common.core.dispatch.impl.InstanceCreator;
import app.platform.common.core.dispatch.impl.SettingsBuilder;
import app.platform.common.core.dispatch.impl.SpManager;
import app.platform.common.core.dispatch.store.Event;
import app.platform.common.core.dispatch.store.Storage;
import app.platform.common.core.dispatch.store.expose.ExposedManager;
import service.locator.ServiceLocator;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IAppSettings$$Impl implements IAppSettings {

    /**
     * Compared in updateSettings with the version stored under the settings key; any other stored
     * value makes it load an Event and then record this value.
     */
    public static final int
        VERSION = -184951329;
    /**
     * Shared by all four getters; Gson instances are thread-safe, so concurrent getter calls can
     * reuse this one.
     */
    public static final Gson GSON = new Gson();

    /**
     * Each getter calls expose on it with its key before doing any lookup.
     */
    public ExposedManager mExposedManager;
    /**
     * Fetched from ServiceLocator and may be null, so every use below checks it first.
     */
    public IEnsure iEnsure;
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Maps each settings key to its parsed config object. The getters fill it, and updateSettings
     * removes a key whenever it writes new JSON for that key. As a ConcurrentHashMap, it never
     * holds null values.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Holds each key's JSON string. When it is null, updateSettings returns before writing
     * anything and every getter builds a default.
     */
    public Storage mStorage;

    /**
     * AppContext.init runs before AppContext.application is read for the ExposedManager.
     */
    public IAppSettings$$Impl(Storage storage) {
        mStorage = storage;
        AppContext.init();
        mExposedManager = ExposedManager.getInstance(AppContext.application);
        iEnsure = ServiceLocator.getService(IEnsure.class);
    }

    /**
     * Passed to every SettingsBuilder.of call here. It creates only the four config classes this
     * interface returns, matched by exact class with ==, and returns null for any other type,
     * subclasses included.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> T create(Class<T> type) {
            if (FileManagerConfig.class == type) {
                return (T) new FileManagerConfig();
            } else if (UploadConfig.class == type) {
                return (T) new UploadConfig();
            } else if (GeckoConfig.class == type) {
                return (T) new GeckoConfig();
            } else if (FirstConfig.class == type) {
                return (T) new FirstConfig();
            }
            return null;
        }
    };

    /**
     * Takes a settings Event, or null to let the method decide from stored preferences whether to
     * load one; it then writes the event's values into mStorage and records the event's token.
     */
    @Override
    public void updateSettings(Event event) {
        AppContext.init();
        SpManager spManager = SpManager.getInstance(AppContext.application);
        if(event == null) {
            // First check: if the version stored under the settings key differs from VERSION, load
            // an Event and store VERSION, so later calls skip this branch.
            if(VERSION != spManager.getVersion("h_s_settings_com.fenrozo.commonbusiness.settings.IAppSettings")) {
                AppContext.init();
                event = EventLoader.getInstance(AppContext.application).load("");
                try {
                    // VERSION is recorded when debugEnabled is off or an event was loaded; only in
                    // debug mode with no event is it left unchanged, so the next call tries this
                    // branch again.
                    if (!ExposedManager.debugEnabled || event != null) {
                        spManager.putVersion("h_s_settings_com.fenrozo.commonbusiness.settings.IAppSettings", VERSION);
                    }
                } catch (Throwable t) {
                    // If the check above throws, VERSION is still recorded when an event was
                    // loaded, and the error goes to IEnsure.
                    if (event != null) {
                        spManager.putVersion("h_s_settings_com.fenrozo.commonbusiness.settings.IAppSettings", VERSION);
                    }
                    if(iEnsure != null) {
                        iEnsure.ensureNotReachHere(t,"isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if(!spManager.prefs.getString("h_s_settings_com.fenrozo.commonbusiness.settings.IAppSettings", "")
                    .equals(spManager.prefs.getString(SpManager.buildKey("key_latest_update_token", ""), ""))) {
                // Reached when the versions match but the token saved under the settings key
                // differs from the latest update token, for example stored t1 against latest t2.
                // Equal tokens go to the branch below instead.
                AppContext.init();
                event = EventLoader.getInstance(AppContext.application).load("");
            } else {
                // With matching version and token, an event is loaded only in debug mode and only
                // once, because the migrate flag is set after loading and blocks later passes.
                try {
                    // one-time migration of the settings into the shared preferences
                    if(event == null && ExposedManager.debugEnabled
                            && !spManager.prefs.getBoolean("key_one_sp_migrate_"
                            + "h_s_settings_com.fenrozo.commonbusiness.settings.IAppSettings", false)) {
                        AppContext.init();
                        event = EventLoader.getInstance(AppContext.application).load("");
                        try {
                            // The flag is written with apply. A failure here is only printed, and
                            // the event already loaded is still used.
                            spManager.prefs.edit().putBoolean("key_one_sp_migrate_"
                                    + "h_s_settings_com.fenrozo.commonbusiness.settings.IAppSettings", true).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Throwable t) {
                    if(iEnsure != null) {
                        iEnsure.ensureNotReachHere(t,"isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }

        // With no event or no storage target nothing is written, and the token is not recorded
        // either, so the checks above run again on the next call.
        if (event == null || mStorage == null) {
            return;
        }
        // Only these four keys are copied, and any other key in the JSON is ignored. Each copied
        // key drops its cached object, so the matching getter parses again on its next call. A
        // null jsonData skips copying but still applies storage and records the token.
        JSONObject json = event.jsonData;
        if(json != null) {
            if(json.has("s_webview_offline_resource_settings")){
                // org.json optString returns a nested object as its JSON text, which the getter
                // later parses with Gson.
                mStorage.putString("s_webview_offline_resource_settings", json.optString("s_webview_offline_resource_settings"));
                mCachedSettings.remove("s_webview_offline_resource_settings");
            }
            if(json.has("h_s_upload_settings")){
                mStorage.putString("h_s_upload_settings", json.optString("h_s_upload_settings"));
                mCachedSettings.remove("h_s_upload_settings");
            }
            if(json.has("h_s_file_manager_settings")){
                mStorage.putString("h_s_file_manager_settings", json.optString("h_s_file_manager_settings"));
                mCachedSettings.remove("h_s_file_manager_settings");
            }
            if(json.has("test_settings")){
                mStorage.putString("test_settings", json.optString("test_settings"));
                mCachedSettings.remove("test_settings");
            }
        }
        // Values are applied before the token is written. If the method stops between the two
        // steps, the token check finds a mismatch and reloads on the next call.
        mStorage.apply();
        // The second check above compares this token with the latest update token.
        spManager.prefs.edit().putString("h_s_settings_com.fenrozo.commonbusiness.settings.IAppSettings", event.token).apply();
    }

    /**
     * Getter path: expose the key, report the access if allowed, return the cached object if there
     * is one, otherwise parse mStorage's JSON with Gson, otherwise build a default.
     */
    @Override
    public GeckoConfig webViewOfflineSettings() {
        mExposedManager.expose("s_webview_offline_resource_settings");
        // When shouldReport allows it, the Throwable created here carries the caller's stack, and
        // the message adds the current time and the thread name.
        if(ExposedManager.shouldReport("s_webview_offline_resource_settings") && iEnsure != null){
            iEnsure.reportLogException(new Throwable(), new StringBuilder("get settings key = s_webview_offline_resource_settings time = ").append(ExposedManager.currentTime()).append(" thread name = ").append(Thread.currentThread().getName()).toString());
        }
        // containsKey and get are separate steps. Because the map holds no nulls, a null from get
        // means the entry was removed in between, for example by updateSettings, and a default is
        // returned without being cached.
        if(mCachedSettings.containsKey("s_webview_offline_resource_settings")){
            GeckoConfig value = (GeckoConfig) mCachedSettings.get("s_webview_offline_resource_settings");
            if(value == null){
                value = SettingsBuilder.of(GeckoConfig.class, mInstanceCreator).build();
                if(iEnsure != null){
                    iEnsure.ensureNotReachHere("value == null s_webview_offline_resource_settings");
                }
                return value;
            }
            return value;
        }
        GeckoConfig value = null;
        if(mStorage != null && mStorage.contains("s_webview_offline_resource_settings")) {
            String json = mStorage.getString("s_webview_offline_resource_settings");
            try {
                // The TypeToken names GeckoConfig as the target type. Malformed JSON or mismatched
                // field types make Gson throw, and the catch below substitutes a default and
                // reports the raw string.
                value = GSON.fromJson(json,
                            new TypeToken<GeckoConfig>() {}.getType());
            } catch (Exception e) {
                // This default is cached below like a parsed value, so the bad string is not
                // parsed again until updateSettings replaces it.
                value = SettingsBuilder.of(GeckoConfig.class, mInstanceCreator).build();
                if(iEnsure != null) {
                    iEnsure.ensureNotReachHere(e,"gson from json error" + json);
                }
                e.printStackTrace();
            }
        } else {
            // A key that is absent from storage is not treated as an error: a default is built and
            // cached without any report.
            value = SettingsBuilder.of(GeckoConfig.class, mInstanceCreator).build();
        }
        // Gson can return null, for example for null input. Such a result skips the cache, so
        // every later call looks up storage again and reports again.
        if(value != null) {
            mCachedSettings.put("s_webview_offline_resource_settings", value);
            return value;
        }

        value = SettingsBuilder.of(GeckoConfig.class, mInstanceCreator).build();
        if(iEnsure != null){
            iEnsure.ensureNotReachHere("value == null key = s_webview_offline_resource_settings");
        }
        return value;
    }

    /**
     * Same steps as webViewOfflineSettings, using the key h_s_upload_settings and the type
     * UploadConfig.
     */
    @Override
    public UploadConfig uploadSettings() {
        mExposedManager.expose("h_s_upload_settings");
        if(ExposedManager.shouldReport("h_s_upload_settings") && iEnsure != null){
            iEnsure.reportLogException(new Throwable(), new StringBuilder("get settings key = h_s_upload_settings time = ").append(ExposedManager.currentTime()).append(" thread name = ").append(Thread.currentThread().getName()).toString());
        }
        if(mCachedSettings.containsKey("h_s_upload_settings")){
            UploadConfig value = (UploadConfig) mCachedSettings.get("h_s_upload_settings");
            if(value == null){
                value = SettingsBuilder.of(UploadConfig.class, mInstanceCreator).build();
                if(iEnsure != null){
                    iEnsure.ensureNotReachHere("value == null h_s_upload_settings");
                }
                return value;
            }
            return value;
        }
        UploadConfig value = null;
        if(mStorage != null && mStorage.contains("h_s_upload_settings")) {
            String json = mStorage.getString("h_s_upload_settings");
            try {
                value = GSON.fromJson(json,
                            new TypeToken<UploadConfig>() {}.getType());
            } catch (Exception e) {
                // A parse failure here also caches the default, which blocks reparsing until new
                // JSON for this key arrives.
                value = SettingsBuilder.of(UploadConfig.class, mInstanceCreator).build();
                if(iEnsure != null) {
                    iEnsure.ensureNotReachHere(e,"gson from json error" + json);
                }
                e.printStackTrace();
            }
        } else {
            value = SettingsBuilder.of(UploadConfig.class, mInstanceCreator).build();
        }
        if(value != null) {
            mCachedSettings.put("h_s_upload_settings", value);
            return value;
        }

        value = SettingsBuilder.of(UploadConfig.class, mInstanceCreator).build();
        if(iEnsure != null){
            iEnsure.ensureNotReachHere("value == null key = h_s_upload_settings");
        }
        return value;
    }

    /**
     * Same steps as webViewOfflineSettings, using the key h_s_file_manager_settings and the type
     * FileManagerConfig.
     */
    @Override
    public FileManagerConfig fileManagerSettings() {
        mExposedManager.expose("h_s_file_manager_settings");
        if(ExposedManager.shouldReport("h_s_file_manager_settings") && iEnsure != null){
            iEnsure.reportLogException(new Throwable(), new StringBuilder("get settings key = h_s_file_manager_settings time = ").append(ExposedManager.currentTime()).append(" thread name = ").append(Thread.currentThread().getName()).toString());
        }
        if(mCachedSettings.containsKey("h_s_file_manager_settings")){
            FileManagerConfig value = (FileManagerConfig) mCachedSettings.get("h_s_file_manager_settings");
            if(value == null){
                value = SettingsBuilder.of(FileManagerConfig.class, mInstanceCreator).build();
                if(iEnsure != null){
                    iEnsure.ensureNotReachHere("value == null h_s_file_manager_settings");
                }
                return value;
            }
            return value;
        }
        FileManagerConfig value = null;
        if(mStorage != null && mStorage.contains("h_s_file_manager_settings")) {
            String json = mStorage.getString("h_s_file_manager_settings");
            try {
                value = GSON.fromJson(json,
                            new TypeToken<FileManagerConfig>() {}.getType());
            } catch (Exception e) {
                value = SettingsBuilder.of(FileManagerConfig.class, mInstanceCreator).build();
                if(iEnsure != null) {
                    iEnsure.ensureNotReachHere(e,"gson from json error" + json);
                }
                e.printStackTrace();
            }
        } else {
            value = SettingsBuilder.of(FileManagerConfig.class, mInstanceCreator).build();
        }
        if(value != null) {
            mCachedSettings.put("h_s_file_manager_settings", value);
            return value;
        }

        value = SettingsBuilder.of(FileManagerConfig.class, mInstanceCreator).build();
        if(iEnsure != null){
            iEnsure.ensureNotReachHere("value == null key = h_s_file_manager_settings");
        }
        return value;
    }

    /**
     * Same steps as webViewOfflineSettings, using the key test_settings and the type FirstConfig.
     */
    @Override
    public FirstConfig testSettings() {
        mExposedManager.expose("test_settings");
        if(ExposedManager.shouldReport("test_settings") && iEnsure != null){
            iEnsure.reportLogException(new Throwable(), new StringBuilder("get settings key = test_settings time = ").append(ExposedManager.currentTime()).append(" thread name = ").append(Thread.currentThread().getName()).toString());
        }
        if(mCachedSettings.containsKey("test_settings")){
            FirstConfig value = (FirstConfig) mCachedSettings.get("test_settings");
            if(value == null){
                value = SettingsBuilder.of(FirstConfig.class, mInstanceCreator).build();
                if(iEnsure != null){
                    iEnsure.ensureNotReachHere("value == null test_settings");
                }
                return value;
            }
            return value;
        }
        FirstConfig value = null;
        if(mStorage != null && mStorage.contains("test_settings")) {
            String json = mStorage.getString("test_settings");
            try {
                value = GSON.fromJson(json,
                            new TypeToken<FirstConfig>() {}.getType());
            } catch (Exception e) {
                value = SettingsBuilder.of(FirstConfig.class, mInstanceCreator).build();
                if(iEnsure != null) {
                    iEnsure.ensureNotReachHere(e,"gson from json error" + json);
                }
                e.printStackTrace();
            }
        } else {
            value = SettingsBuilder.of(FirstConfig.class, mInstanceCreator).build();
        }
        if(value != null) {
            mCachedSettings.put("test_settings", value);
            return value;
        }

        // Last fallback, as in the other getters: a fresh default on each call, not cached, with a
        // report naming the key.
        value = SettingsBuilder.of(FirstConfig.class, mInstanceCreator).build();
        if(iEnsure != null){
            iEnsure.ensureNotReachHere("value == null key = test_settings");
        }
        return value;
    }

}
