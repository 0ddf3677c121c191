/*
 * Starts the performance monitor once, when the first device id arrives. initCommon fills the
 * config header with app id, device id, version name, update version code and channel from the
 * application's AppInfo, then plugs in the network client, widgets, session parameters and the
 * heap-limit listener. It switches on tracing, block detection and network monitoring, checks the
 * required header keys and starts the ApmDelegate. The initialized flag is set only after start
 * returns, so a call that throws during the checks leaves it false and a later call tries again.
 */
package app.monitor;

import android.os.Build;
import android.text.TextUtils;

import apm.ApmDelegate;
import apm.config.MonitorConfig;
import apm.util.ParamChecker;
import app.base.BaseApplication;
import app.logging.AppInfo;
import memory.config.SaverConfig;
import com.bytedance.apm.impl.DefaultTTNetImpl;
import com.bytedance.common.utility.Logger;
import com.bytedance.memory.MemoryWidget;
import logupload.LogUploader;
import monitor.widget.ApmWidget;

import org.json.JSONException;

public final class MonitorInitializer {
    public static boolean initialized;
    public static final MonitorInitializer INSTANCE = new MonitorInitializer();

    public final void initCommon(String str, boolean debugMode) {
        // Every call after a successful start returns here.
        if (initialized) {
            return;
        }
        Logger.d("MonitorHelper", "intiMonitorCommon: init");
        MonitorConfig.Builder builder = new MonitorConfig.Builder();
        int aid = ((AppInfo) BaseApplication.companion.getInstance().getAppContext()).appId;
        try {
            // A failed put only leaves that key out of the header; the checks at the end are where
            // a missing key is caught.
            builder.header.put("aid", aid);
        } catch (JSONException unused) {
        }
        try {
            builder.header.put("device_id", str);
        } catch (JSONException unused2) {
        }
        String appVersion = ((AppInfo) BaseApplication.companion.getInstance().getAppContext()).ehsVersionName;
        try {
            builder.header.put("app_version", appVersion);
        } catch (JSONException unused3) {
        }
        String updateVersionCode = String.valueOf(((AppInfo) BaseApplication.companion.getInstance().getAppContext()).updateVersionCode);
        try {
            builder.header.put("update_version_code", updateVersionCode);
        } catch (JSONException unused4) {
        }
        String channel = ((AppInfo) BaseApplication.companion.getInstance().getAppContext()).channel;
        try {
            builder.header.put("channel", channel);
        } catch (JSONException unused5) {
        }
        builder.networkClient = new DefaultTTNetImpl();
        builder.addWidget(new ApmWidget());
        builder.dynamicParams = new SessionInfoProvider();
        int sdkInt = Build.VERSION.SDK_INT;
        builder.enableTrace = true;
        builder.enableBlockDetect = true;
        // Blocks longer than 1500 ms are reported, while the separate serious-block detector stays
        // off.
        builder.enableSeriousBlockDetect = false;
        builder.blockThresholdMs = 1500L;
        builder.debugMode = debugMode;
        builder.enableNetMonitor = true;
        // The saver config is built with enabled false; its size, quality and level are still
        // handed to MemoryWidget.
        SaverConfig saverConfig = new SaverConfig();
        saverConfig.enabled = false;
        saverConfig.debugEnabled = false;
        saverConfig.maxSizeMb = 200;
        saverConfig.qualityPercent = 90;
        saverConfig.level = 1;
        builder.addWidget(new MemoryWidget(saverConfig, null));
        builder.addWidget(new ApmWidget());
        // the Alog files, for the log upload SDK's upload commands
        LogUploader.registerConsumer("alog", new AlogFileConsumer());
        builder.memoryEventListener = DalvikHeapLimitListener.INSTANCE;
        ApmDelegate delegate = ApmDelegate.Holder.INSTANCE;
        // optString turns the numeric aid into text, e.g. 1234 gives "1234", and gives an empty
        // string for a missing key, so an aid that failed to go in throws IllegalArgumentException
        // here before start is reached.
        if (TextUtils.isEmpty(builder.header.optString("aid"))) {
            throw new IllegalArgumentException("aid" + " must not be empty");
        }
        ParamChecker.checkNotEmpty(builder.header.optString("app_version"), "app_version");
        ParamChecker.checkNotEmpty(builder.header.optString("update_version_code"), "update_version_code");
        ParamChecker.checkNotEmpty(builder.header.optString("device_id"), "device_id");
        delegate.start(new MonitorConfig(builder, null));
        initialized = true;
    }
}
