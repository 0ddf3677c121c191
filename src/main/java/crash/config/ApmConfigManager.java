/*
 * Gets the crash-monitoring config from the network or from a cached file, then stores it in
 * ConfigStore and announces it through ConfigNotifier. fetchConfig asks shouldFetch whether the
 * flag file from the last saveConfig is still fresh; if it is not, it requests the config and
 * keeps the "ret" object, otherwise loadLocalConfig reads the cached copy. ConfigRefreshListener
 * shares the same flag and config files. fetchRunnable registers that listener with the platform
 * config manager and retries on the dispatcher.
 */
package crash.config;

import android.os.Looper;

import app.crash.AppInfoHolder;
import app.crash.runtime.ConfigNotifier;
import app.crash.runtime.ConfigStore;
import app.crash.runtime.EventDispatcherProvider;
import app.util.common.system.process.ProcessUtils;
import npth.util.NptUtils;
import npth.util.PathUtils;

import com.bytedance.services.slardar.config.IConfigManager;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApmConfigManager {
    /**
     * Ten minutes: the freshness window for a "crash" flag when shouldFetch checks crash
     * frequency, and the fallback when the stored interval cannot be parsed.
     */
    private static final long CRASH_INTERVAL = 600000;
    public static File invalidFlagFile;
    /**
     * Each run uses up one attempt from retryCount. A non-null config manager gets a
     * ConfigRefreshListener and ends the retries, and so does any exception. While attempts
     * remain, which means the manager was null, it posts itself again after 15 s in the main
     * process or 60 s elsewhere. With retryCount at its initial 0, a run does nothing.
     */
    public static Runnable fetchRunnable = new Runnable() {
        public void run() {
            if (retryCount > 0) {
                retryCount--;
                NptUtils.logDebug("try fetchApmConfig");
                try {
                    IConfigManager configManager = AppInfoHolder.settings.getConfigManager();
                    if (configManager != null) {
                        boolean mainProcess = ProcessUtils.isMainProcess(AppInfoHolder.context);
                        configManager.registerConfigListener(new ConfigRefreshListener(mainProcess));
                        retryCount = 0;
                    }
                } catch (Throwable th) {
                    retryCount = 0;
                }
            }
            if (retryCount > 0) {
                if (ProcessUtils.isMainProcess(AppInfoHolder.context)) {
                    EventDispatcherProvider.getDispatcher().postDelayed(fetchRunnable, 15000L);
                } else {
                    EventDispatcherProvider.getDispatcher().postDelayed(fetchRunnable, 60000L);
                }
            }
        }
    };
    public static int retryCount = 0;

    /**
     * Builds the flag file path on first use and caches it, so AppInfoHolder.context must be set
     * before then.
     */
    public static File getInvalidFile() {
        if (invalidFlagFile == null) {
            invalidFlagFile = new File(PathUtils.getDataDir(AppInfoHolder.context), "npth/configCrash/configInvalid");
        }
        return invalidFlagFile;
    }

    /**
     * Uses shouldFetch(true), so a fetch saved under ten minutes ago makes this read the cached
     * file instead of the network.
     */
    public static void fetchConfig() {
        if (shouldFetch(true)) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            Runnable resultRunnable = new Runnable() {
                public void run() {
                    byte[] resultBytes = ApmConfigManager.requestConfig();
                    if (resultBytes != null && resultBytes.length > 0) {
                        JSONObject result = null;
                        try {
                            // A parse failure or a missing "ret" key leaves result null, and then
                            // nothing is stored, notified or saved.
                            result = new JSONObject(new String(resultBytes)).optJSONObject("ret");
                        } catch (Throwable th) {
                        }
                        if (result != null) {
                            ConfigStore.setConfig(result);
                            ConfigNotifier.onConfigUpdated(result);
                            ApmConfigManager.saveConfig(true, result);
                        }
                        // This is reached only for a non-empty response, so a null or empty one
                        // leaves the latch at 1 and a main-thread caller waits the full 3 s.
                        countDownLatch.countDown();
                    }
                }
            };
            // Never block the main thread on the request: run it on a worker and wait at most 3s
            if (Looper.getMainLooper() == Looper.myLooper()) {
                try {
                    new Thread(resultRunnable).start();
                } catch (Throwable th) {
                }
                try {
                    // If the request takes longer than 3 s, this returns first and the worker
                    // still applies the result later.
                    countDownLatch.await(3000, TimeUnit.MILLISECONDS);
                } catch (Throwable th2) {
                }
            } else {
                resultRunnable.run();
            }
        } else {
            loadLocalConfig();
        }
    }

    /**
     * Does nothing when a config is already loaded or the cached file is absent. An unreadable or
     * invalid file clears the config and notifies listeners with null.
     */
    public static void loadLocalConfig() {
        if (!ConfigStore.isLoaded()) {
            File configFile = new File(PathUtils.getDataDir(AppInfoHolder.context), "npth/configCrash/configFile");
            if (configFile.exists()) {
                try {
                    JSONObject result = new JSONObject(NptUtils.readFileText(configFile));
                    ConfigStore.setConfig(result);
                    ConfigNotifier.onConfigUpdated(ConfigStore.config);
                } catch (Throwable e) {
                    ConfigStore.setConfig(null);
                    ConfigNotifier.onConfigUpdated(null);
                }
            }
        }
    }

    /**
     * Writes the config and then the flag file. The type is "crash" when crashTriggered is true
     * and "init" otherwise, and "init" makes every later shouldFetch return true. An IOException
     * skips the rest, but the debug line is still logged.
     */
    public static void saveConfig(boolean crashTriggered, JSONObject result) {
        String type = "init";
        if (crashTriggered) {
            type = "crash";
        }
        long timeStamp = System.currentTimeMillis();
        try {
            NptUtils.writeJsonObject(new File(PathUtils.getDataDir(AppInfoHolder.context), "npth/configCrash/configFile"), result, false);
            // Invalid flag file lines: type, save time, validity interval
            NptUtils.writeString(getInvalidFile(), type + "\n" + timeStamp + "\n3600000", false);
        } catch (IOException e) {
        }
        NptUtils.logDebug("success saveApmConfig");
    }

    /**
     * A flag list shorter than two lines, or any read or parse error, leaves the result true.
     * Otherwise the flag's age is compared with 600000 ms, or with the stored interval when
     * checkCrashFrequency is false. Example: saved as "crash" at T, then at T+20 min
     * shouldFetch(true) is true (1200000 >= 600000) while shouldFetch(false) is false (below
     * 3600000).
     */
    public static boolean shouldFetch(boolean checkCrashFrequency) {
        File file = getInvalidFile();
        boolean shouldFetch = true;
        try {
            JSONArray list = NptUtils.readJsonLinesFromPath(file.getAbsolutePath());
            if (list != null && list.length() >= 2) {
                String type = list.optString(0);
                long lastTimeStamp = Long.decode(list.optString(1)).longValue();
                if (type.equals("init")) {
                    shouldFetch = true;
                } else {
                    long now = System.currentTimeMillis();
                    long interval = CRASH_INTERVAL;
                    if (!checkCrashFrequency) {
                        try {
                            interval = Long.decode(list.optString(2));
                        } catch (Throwable th) {
                        }
                    }
                    if (now - lastTimeStamp < interval) {
                        shouldFetch = false;
                    } else {
                        shouldFetch = true;
                    }
                }
            }
        } catch (Throwable th2) {
        }
        return shouldFetch;
    }

    /**
     * Any exception, for example from a null settings or paramBuilder, yields null.
     */
    public static byte[] requestConfig() {
        byte[] ret = null;
        try {
            ret = NetworkClient.request(AppInfoHolder.settings.configUrl,
                    AppInfoHolder.paramBuilder.build("aid", "YOUR_AID", "crash", "1", "os", "Android", "update_version_code", "000000",
                    "channel", "unknown", "app_version", "0.0.0", "device_id", AppInfoHolder.getDeviceInfo().getDeviceId()));
        } catch (Throwable th) {
        }
        return ret;
    }
}
