/*
 * Holds one process-wide device registration instance and exposes static accessors for its
 * identifiers. init must run first: it stores the application context, then under a class lock
 * builds the instance once. The constructor checks for a migrated install, wipes stored
 * identifiers when it finds one, and creates the RegisterServiceController that the id getters
 * read. Before init, fillDeviceIds falls back to values saved in SharedPreferences, and the id
 * getters return empty strings. Most other static methods only forward settings to AppUtils,
 * RegisterConfig or RegisterServiceController.
 */
package deviceregister.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.deviceregister.AActivity;

import app.kit.util.concurrent.task.TaskExecutor;
import app.diagnostics.util.DiagUtils;
import common.text.Strings;
import deviceregister.common.EventListener;
import e.q.a.b.event.EventConfig;
import app.register.RegisterConfig;
import app.register.RegisterServiceController;
import app.register.StartupFlags;
import app.register.StartupTask;
import deviceregister.core.service.provider.IdProvider;
import deviceregister.core.util.AppUtils;
import deviceregister.core.util.DeviceInitializer;
import deviceregister.core.util.PrefsUtils;

import java.util.Map;
import java.util.UUID;

public class DeviceRegisterManager {
    /**
     * Volatile so the double-checked creation in init publishes a fully built instance; null until
     * the first init call.
     */
    public static volatile DeviceRegisterManager instance;
    public static Context appContext;

    public static volatile boolean initialized = false;
    /**
     * Set once any init call passes an Activity and never reset; the constructor copies it into
     * RegisterConfig only when the instance is first built.
     */
    public static boolean fromActivity = false;

    /**
     * uuid字段相关
     */
    public static final Object uuidLock = new Object();
    /**
     * Generated lazily by getUuid and kept for the life of the process.
     */
    public static String randomUuid;
    public final RegisterServiceController core;

    public static void setUserId(String userId) {
        AppUtils.userId = userId;
    }

    public static void setListener(EventListener eventListener) {
        AppUtils.eventListener = eventListener;
        // The same listener goes to both AppUtils and EventConfig.
        EventConfig.listener = eventListener;
    }

    public static void setAppId(String appId) {
        AppUtils.appId = appId;
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context = null");
        }

        // Set before the instance is built, because the constructor throws if it finds a migration
        // while this is still false.
        initialized = true;
        if (context instanceof Activity){
            fromActivity = true;
        }
        // Must be assigned before construction, since the constructor reads appContext.
        appContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (DeviceRegisterManager.class) {
                if (instance == null) {
                    instance = new DeviceRegisterManager();
                    // The controller is initialised and the startup flag set before the startup
                    // task is queued on the executor.
                    instance.core.init();
                    Context startupContext = appContext;
                    StartupFlags.started = true;
                    TaskExecutor.execute(new StartupTask(startupContext));
                }
            }
        }
        if (Logger.debug()) {
            Logger.d("DeviceRegisterManager", "DeviceRegister init, DeviceRegister : " + instance.toString() +
                    ", process : " + android.os.Process.myPid());
        }
    }

    public static void fillDeviceIds(Map<String, String> map) {
        DeviceRegisterManager deviceRegisterManager = instance;
        if (map != null && deviceRegisterManager != null) {
            // Each id is read from the current instance; a null value is skipped but an empty
            // string is still put into the map.
            DeviceRegisterManager current = instance;
            String openUdId = "";
            if (current != null) {
                openUdId = current.core.getOpenUdid();
            }
            if (Logger.debug()) {
                Logger.d("DeviceRegisterManager", "getOpenUdId() called,return value : " + openUdId);
            }
            if (openUdId != null) {
                map.put("openudid", openUdId);
            }
            current = instance;
            String clientUdid = "";
            if (current != null) {
                clientUdid = current.core.getClientUdid();
            }
            if (Logger.debug()) {
                Logger.d("DeviceRegisterManager", "getClientUDID() called,return value : " + clientUdid);
            }
            if (clientUdid != null) {
                map.put("clientudid", clientUdid);
            }
            String installId = getInstallId();
            if (installId != null) {
                map.put("install_id", installId);
            }
            String deviceId = getDeviceId();
            if (deviceId != null) {
                map.put("device_id", deviceId);
            }
        } else {
            // Without an instance the ids come straight from SharedPreferences, empty values are
            // left out, and clientudid is never filled here.
            if (map != null && deviceRegisterManager == null && appContext != null) {
                SharedPreferences prefs = appContext.getSharedPreferences(PrefsUtils.prefsName, Context.MODE_PRIVATE);
                // 读device_id
                String deviceId = prefs.getString("device_id", "");
                if (!TextUtils.isEmpty(deviceId)) {
                    map.put("device_id", deviceId);
                }
                String installId = prefs.getString("install_id", "");
                if (!TextUtils.isEmpty(installId)) {
                    map.put("install_id", installId);
                }
                // 读openudid
                SharedPreferences deviceIdPrefs = appContext.getSharedPreferences(PrefsUtils.getPrefsName(), Context.MODE_PRIVATE);
                String openUdId = deviceIdPrefs.getString("openudid", null);
                if (!TextUtils.isEmpty(openUdId)) {
                    map.put("openudid", openUdId);
                }
            }
        }
    }

    public static void setLogEnabled(boolean enabled) {
        RegisterConfig.logEnabled = enabled;
    }

    public static void setIdKeys(String[] idKeys) {
        // A null or empty array, or one whose first key is empty, leaves RegisterConfig.idKeys
        // unchanged.
        if (idKeys == null || idKeys.length <= 0) {
        } else if (!DiagUtils.isEmptyString(idKeys[0])) {
            RegisterConfig.idKeys = idKeys;
        }
    }

    public static String getDefaultChannel() {
        return "";
    }

    public static void reportBundle(Bundle bundle) {
        // Null or empty bundles are dropped before reaching the controller.
        if (bundle != null && bundle.size() > 0) {
            RegisterServiceController.addCustomParams(bundle);
        }
    }

    public interface RegisterCallback {
        void onStringResult(String str, String str2);

        void onBoolResult(boolean z);

        void onBoolPairResult(boolean z, boolean z2);
    }

    public static void setEventListener(RegisterCallback registerCallback) {
        RegisterServiceController.addListener(registerCallback);
    }

    public static String getInstallId() {
        DeviceRegisterManager deviceRegisterManager = instance;
        // Returns an empty string, without logging, while no instance exists.
        String installId = "";
        if (deviceRegisterManager != null) {
            installId = deviceRegisterManager.core.installId;
            if (Logger.debug()) {
                Logger.d("DeviceRegisterManager", "getInstallId() called,return value : " + installId);
            }
        }
        return installId;
    }

    public static String getDeviceId() {
        DeviceRegisterManager deviceRegisterManager = instance;
        String deviceId = "";
        if (deviceRegisterManager != null) {
            // Unlike getInstallId this goes through the controller's getDeviceId() and logs even
            // when no instance exists, returning an empty string then.
            deviceId = deviceRegisterManager.core.getDeviceId();
        }
        if (Logger.debug()) {
            Logger.d("DeviceRegisterManager", "getDeviceId() called,return value : " + deviceId);
        }
        return deviceId;
    }

    public static void setEnabledFlag(boolean enabled) {
        AppUtils.setEnabled(enabled);
    }

    public static boolean isRegisterAllowed(Context context) {
        return IdProviders.isAllowed(context);
    }

    public static String getUuid() {
        // Double-checked under uuidLock so concurrent first callers get the same UUID.
        if (TextUtils.isEmpty(randomUuid)) {
            synchronized (uuidLock) {
                if (TextUtils.isEmpty(randomUuid)) {
                    randomUuid = UUID.randomUUID().toString();
                }
            }
        }
        return randomUuid;
    }

    public static void clearAllCaches() {
        RegisterServiceController.updateLastTime();
    }

    /**
     * Same effect as clearAllCaches.
     */
    public static void clearCaches() {
        RegisterServiceController.updateLastTime();
    }

    public static void clearLocalStorage() {
        RegisterServiceController.clearState();
    }

    public DeviceRegisterManager() {

        final Context context = appContext.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("device_register_migrate_detector", Context.MODE_PRIVATE);
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(appContext, AActivity.class);

        // Migration check: the prefs record the state this code last set on the AActivity
        // component, and a migration is assumed when the prefs say DISABLED but the package
        // manager reports DEFAULT.
        int componentState = pm.getComponentEnabledSetting(componentName);
        int storedState = prefs.getInt("component_state", PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
        // diagnostic text, built but not used
        Strings.newBuilder("MigrateDetector#isMigrateInternal cs=").append(ComponentStates.describe(componentState))
                .append(" ss=").append(ComponentStates.describe(storedState)).toString();
        // Example: on a first run both are DEFAULT, so no migration; on later runs both are
        // DISABLED, again none; only DEFAULT with a stored DISABLED, where the component setting
        // was reset while the prefs survived, clears the ids.
        final boolean migrate = componentState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                && storedState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        String migrateMessage = "MigrateDetector#constructor migrate=" + migrate;
        if (migrate) {
            final SharedPreferences spPrivate = appContext.getSharedPreferences(PrefsUtils.prefsName, Context.MODE_PRIVATE);
            spPrivate.edit().remove("google_aid").apply();
            final DeviceIdStore store = (DeviceIdStore) IdProviders.getProvider(appContext);
            // The current device id is copied into AppUtils before the store's device_id entry is
            // cleared.
            AppUtils.deviceId = store.getDeviceId();
            store.clear("openudid");
            store.clear("clientudid");
            store.clear("serial_number");
            store.clear("sim_serial_number");
            store.clear("udid");
            store.clear("udid_list");
            store.clear("device_id");
            Context migrationContext = appContext;
            // Reached only after the clears above; init sets initialized first, so this only fails
            // if construction happens without init.
            if (!initialized) {
                throw new IllegalStateException("please init first");
            }
            IdProvider provider = IdProviders.getProvider(migrationContext);
            if (provider instanceof DeviceIdStore) {
                ((DeviceIdStore) provider).invokeMethod(migrationContext, "clearMigrationInfo");
            }
        }
        // Disabling the component and storing DISABLED on every construction sets up the
        // comparison for the next launch.
        pm.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        prefs
                .edit()
                .putInt("component_state", PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
                .apply();

        DeviceInitializer.init(appContext);
        core = new RegisterServiceController(appContext);
        // fromActivity is copied only here, so an Activity passed to a later init call does not
        // reach RegisterConfig.
        RegisterConfig.fromActivity = fromActivity;
        AppUtils.registerService = core;

    }
}
