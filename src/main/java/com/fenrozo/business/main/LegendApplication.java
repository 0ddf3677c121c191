/*
 * Application subclass that sets the order of app startup. attachBaseContext runs a startup hook,
 * registers this instance and settles the debug flag once from the channel property. It then
 * configures TaskManager with process details and a pool size equal to the CPU count, initializes
 * the scheduled tasks, and runs the task periods before and after super.attachBaseContext.
 * onCreate dispatches two more periods around super.onCreate through InitTaskBarrier. getResources
 * pins the font scale to 1.
 */
package com.fenrozo.business.main;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;

import androidx.core.os.TraceCompat;

import com.bytedance.apm.agent.v2.instrumentation.AppAgent;
import com.bytedance.common.utility.Logger;

import app.init2.InitTaskBarrier;
import app.base.BaseApplication;
import app.logging.AppInfo;
import app.lifecycle.PropertiesHelper;
import app.base2.AppFlags;
import app.trace.TraceConfig;
import app.platform.boot.hook.StartupHook;
import app.init.PeriodScheduler;
import app.init.TaskManager;
import task.scheduler.config.MatchMode;
import task.scheduler.config.TaskConfig;
import task.scheduler.model.TaskPeriod;
import app.util.common.system.process.ProcessUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LegendApplication extends BaseApplication {

    @Override
    public void onCreate() {
        AppAgent.onTrace("onCreate", true);
        // Tasks for the period before super.onCreate are dispatched first, and those for after it
        // once the super call returns.
        InitTaskBarrier.INSTANCE.dispatch(TaskPeriod.APP_ONCREATE2SUPER);
        super.onCreate();
        InitTaskBarrier.INSTANCE.dispatch(TaskPeriod.APP_SUPER2ONCREATEEND);
        // Stored in elapsedRealtime milliseconds, which keep counting through deep sleep.
        TraceConfig.lastSampleTime = SystemClock.elapsedRealtime();
        AppAgent.onTrace("onCreate", false);
    }

    @Override
    public Context getApplicationContext() {
        // Returns this object itself, so callers get this class and not whatever the base context
        // would report.
        return this;
    }

    @Override
    public void attachBaseContext(Context base) {
        AppAgent.onTrace("attachBaseContext", true);
        // Debug is allowed by default and is cleared below unless the channel matches one of the
        // two test values.
        boolean allow = true;
        if (base == null) {
            Intrinsics.checkParameterIsNotNull(base, "base");
            throw null;
        } else {
            StartupHook.run();
            setInstance(this);
            boolean mainProcess = ProcessUtils.isMainProcess(base);
            String processName = ProcessUtils.getCurrentProcessName(this.getBaseContext());
            Intrinsics.checkExpressionValueIsNotNull(processName, "ProcessUtils.getCurrentProcessName(baseContext)");
            if (base == null) {
                Intrinsics.checkParameterIsNotNull(base, "base");
                throw null;
            } else if (processName == null) {
                Intrinsics.checkParameterIsNotNull(processName, "processName");
                throw null;
            } else {
                MatchMode matchMode = MatchMode.CONTAIN;
                // The pool size follows the device's core count, e.g. 8 on an eight-core device.
                int poolSize = Runtime.getRuntime().availableProcessors();
                if (base == null) {
                    Intrinsics.checkParameterIsNotNull(base, "context");
                    throw null;
                } else {
                    // The channel is read only once per process; after that,
                    // AppFlags.channelChecked makes later calls reuse AppFlags.debugEnabled. Any
                    // channel other than local_test or automation, including a missing one, turns
                    // debug off.
                    if (!AppFlags.channelChecked) {
                        Object channel = PropertiesHelper.getInstance(base).getValue("meta_umeng_channel");
                        Logger.i("ChannelUtil", "current channel: " + channel);
                        if (!Intrinsics.areEqual("local_test", channel) && !Intrinsics.areEqual("automation", channel)) {
                            allow = false;
                        }

                        AppFlags.debugEnabled = allow;
                        AppFlags.channelChecked = true;
                    }

                    Logger.d("ChannelUtil", "isDebugEnable: " + AppFlags.debugEnabled);
                    // TaskManager.init has to come before the config reads below, which otherwise
                    // hit the uninitialized-config path.
                    TaskManager.init(new TaskConfig(
                            AppFlags.debugEnabled,
                            base, matchMode,
                            null, null,
                            poolSize,
                            mainProcess,
                            processName,
                            8000, false, null));

                    // A missing config counts as debug, so the trace section is still opened
                    boolean beginTrace;
                    try {
                        TaskConfig config = TaskManager.config;
                        if (config == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("config");
                            throw null;
                        }
                        beginTrace = config.debug;
                    } catch (Exception e) {
                        e.printStackTrace();
                        beginTrace = true;
                    }
                    // The trace section wraps only task initialization, and it opens only when the
                    // config is in debug mode.
                    if (beginTrace) {
                        TraceCompat.beginSection("Task:" + "initTasks");
                    }

                    PeriodScheduler.INSTANCE.initTasks();

                    // The debug value is read again with the same fallback, so a section that was
                    // opened is closed in the same cases.
                    boolean endTrace;
                    try {
                        TaskConfig config = TaskManager.config;
                        if (config == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("config");
                            throw null;
                        }
                        endTrace = config.debug;
                    } catch (Exception e) {
                        e.printStackTrace();
                        endTrace = true;
                    }
                    if (endTrace) {
                        TraceCompat.endSection();
                    }

                    // For each period the async run is requested before the sync run; this pair is
                    // for work that has to come before super.attachBaseContext.
                    TaskManager.runPeriodAsync(TaskPeriod.APP_ATTACHBASE2SUPER);
                    TaskManager.runPeriodSync(TaskPeriod.APP_ATTACHBASE2SUPER);
                    super.attachBaseContext(base);
                    // The app info is set only after super.attachBaseContext, so the base context
                    // is attached when it is built.
                    setAppContext(new AppInfo((BaseApplication)this, 4907,   "", "legend-android"));
                    TaskManager.runPeriodAsync(TaskPeriod.APP_SUPER2ATTACHBASEEND);
                    TaskManager.runPeriodSync(TaskPeriod.APP_SUPER2ATTACHBASEEND);
                    AppAgent.onTrace("attachBaseContext", false);
                }
            }
        }
    }

    public LegendApplication() {
        AppAgent.onTrace("<init>", true);
        AppAgent.onTrace("<init>", false);
    }

    @Override
    public Resources getResources() {
        // Forces the font scale back to 1.0 so the system font-size setting does not resize text;
        // e.g. a user scale of 1.3 is reset. The configuration is updated only when the scale
        // differs.
        Resources res = super.getResources();
        Intrinsics.checkExpressionValueIsNotNull(res, "resources");
        Configuration configuration = res.getConfiguration();
        if (configuration.fontScale != 1.0F) {
            configuration.fontScale = 1.0F;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }

        return res;
    }
}
