/*
 * Collects crash-report data in a fixed sequence of numbered steps, then lets a subclass finish
 * the report in fillReport. runSteps drives the loop: it times each step and lets an optional
 * StepListener replace the report before and after it. runStep holds the work for each index and
 * reads global state from AppInfoHolder, the dump handle, the activity tracker and the battery
 * monitor. Subclasses choose a crash type and adjust behaviour through the stepCount,
 * isEnabledForStep and isActivityTracked hooks. Errors inside steps are caught, so one failing
 * source leaves the rest of the report in place.
 */
package app.crash.stages;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import com.bytedance.crash.util.NativeTools;

import common.text.Strings;

import app.crash.AppInfoHolder;
import app.crash.CrashType;
import app.crash.CustomPlugin;
import app.crash.DumpHandle;
import app.crash.plugin.MiraState;
import lib.core.crash.report.CrashReport;
import app.util.common.system.process.ProcessUtils;
import npth.util.NptUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseStage {
    public Context context;
    /**
     * Read from the global config when the stage is constructed, so a later change to the config's
     * dump handle is not seen by stages that already exist.
     */
    public DumpHandle dumper;
    public CrashType type;
    public ActivityTracker tracker;
    public BatteryMonitor battery;

    /**
     * Run all steps and combine the reports together.
     * @param aggregated Existing report to aggregate results into.
     * @param listener Listener to be invoked before/after each step.
     * @param copy Whether to merge each step's report into the aggregated one (only with a listener).
     * @return The final aggregated report.
     */
    public CrashReport runSteps(CrashReport aggregated, StepListener listener, boolean copy) {
        if (aggregated == null) {
            aggregated = new CrashReport();
        }

        // report is the object handed from step to step, while aggregated is what fillReport
        // finally receives. Without copy mode aggregated is never reassigned, so a listener that
        // returns a different object keeps its changes out of the result.
        CrashReport report = aggregated;
        // Runs indexes 0 to stepCount() - 1. The last index is reported to onAfterStep with ending
        // set to true.
        for(int i = 0; i < stepCount(); i++) {
            long stepStart = SystemClock.uptimeMillis();
            if(listener != null) {
                try {
                    // If the listener throws, report keeps its previous value and the step still
                    // runs.
                    report = listener.onBeforeStep(i, report);
                }catch(Throwable e) {
                    listener.onStepError(e);
                }
            }

            try {
                // A step that throws leaves report as it was. The error goes to the listener if
                // there is one and is swallowed otherwise.
                report = runStep(i, report);
            }catch(Throwable e) {
                if(listener != null) {
                    listener.onStepError(e);
                }
            }

            if(listener != null) {
                try {
                    report = listener.onAfterStep(i, report, i == stepCount() - 1);
                }catch (Throwable e) {
                    listener.onStepError(e);
                }
                // In copy mode, step 0's report becomes the aggregate and later reports are merged
                // into its JSON. Each following step then starts from a fresh empty report, so
                // with six steps the result is step 0's object plus five merges.
                if(copy) {
                    if (i != 0) {
                        JSONObject payload = report.json;
                        CrashReport.merge(aggregated.json, payload);
                    } else {
                        aggregated = report;
                    }
                    report = new CrashReport();
                }
            }

            // The elapsed uptime of each step, in milliseconds, is stored on the aggregate under a
            // key built from "step_cost_" and the index. This time includes the listener
            // callbacks.
            aggregated.put(Strings.concatInt("step_cost_", i), String.valueOf(SystemClock.uptimeMillis() - stepStart));
        }

        // fillReport runs once, after every step has finished, on the aggregate.
        return fillReport(aggregated);
    }

    /**
     * Run a single step of the collection process.
     * @param stepIndex Index of the step to run (0-based).
     * @param report Existing report to fill with step data.
     * @return The updated report.
     */
    public CrashReport runStep(int stepIndex, CrashReport report) {
        // A null report is replaced with a new one, so a step can also be run on its own outside
        // runSteps.
        if (report == null) {
            report = new CrashReport();
        }

        switch (stepIndex) {
            case 0:
                // Step 0 collects base app info, plugin-framework state, SDK info and the process
                // name.
                report.put(AppInfoHolder.getBaseInfo(), AppInfoHolder.baseInfoFlag);
                AppInfoHolder.prepare();
                // Plugin info is loaded only when the plugin framework reports that it has
                // initialized. The flag itself is recorded under "mira_init" in either case.
                boolean inited = MiraState.initialized;
                try {
                    report.json.put("mira_init", inited);
                } catch (Throwable ignore) {}
                if (inited) {
                    try {
                        dumper.loadPluginInfo();
                    } catch (Throwable t) {
                        try {
                            report.json.put("Code err:\n" + NptUtils.stackTraceOf(t), 0);
                        } catch (Throwable ignore) {
                        }
                    }
                }

                try {
                    report.json.put("plugin_info", null);
                } catch (Throwable ignore) {}

                if(AppInfoHolder.sdkInfo != null && AppInfoHolder.sdkInfo.size() > 0) {
                    JSONObject sdkInfoObj = new JSONObject();
                    // Integer keys are converted to strings because JSON object names must be
                    // strings. A value that org.json rejects is logged and skipped without
                    // stopping the loop.
                    for(Integer key : AppInfoHolder.sdkInfo.keySet()) {
                        try {
                            sdkInfoObj.put(String.valueOf(key), AppInfoHolder.sdkInfo.get(key));
                        }catch(JSONException e) {
                            NptUtils.logWarn(e);
                        }
                    }
                    try {
                        report.json.put("sdk_info", sdkInfoObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                report.put("process_name", ProcessUtils.getCurrentProcessName(AppInfoHolder.context));
                break;

            case 1:
                // Step 1 collects process and runtime details, activity history, the info list,
                // the background flag and plugin extras. "remote_process" is set only when running
                // outside the main process.
                if(!ProcessUtils.isMainProcess(AppInfoHolder.context)) {
                    report.put("remote_process", 1);
                }
                report.put("pid", Process.myPid());
                report.add(AppInfoHolder.runtimeInfo);

                // Both the hook and a tracker are required, because CollectorHub leaves the
                // tracker null when its setup fails.
                if (isActivityTracked() && tracker != null) {
                    report.put("activity_trace", tracker.getActivityTrace());
                    report.put("activity_track", tracker.getActivityTrack());
                }

                // Info list; a failure is recorded in its place
                try {
                    report.add(dumper.loadInfoList());
                } catch (Throwable e) {
                    try {
                        report.add(Collections.singletonList("Code err:\n" + NptUtils.stackTraceOf(e)));
                    } catch (Throwable ignored) {}
                }

                // Additional meta
                report.put("business", "default");
                report.put("is_background", app.lifecycle.ActivityTracker.isInBackground());
                Map<CrashType, List<CustomPlugin>> plugin = AppInfoHolder.plugins.customPlugins;
                List<CustomPlugin> collectors = plugin.get(type);

                Map<String, Long> stepCosts = new HashMap();

                // An existing "custom" object is reused, so entries written by an earlier run or
                // by the caller are kept and new ones are appended.
                JSONObject customObj = report.json.optJSONObject("custom");
                if (customObj == null) {
                    customObj = new JSONObject();
                    report.put("custom", customObj);
                }

                if (collectors != null) {
                    // Each plugin is timed and guarded separately. A plugin that throws has its
                    // Throwable appended in place of its data and gets no cost entry.
                    for (int i = 0; i < collectors.size(); i++) {
                        try {
                            CustomPlugin collector = collectors.get(i);
                            long start = SystemClock.uptimeMillis();
                            CrashReport.append(customObj, collector.getExtraInfo(type));
                            // Using the map's current size keeps keys unique even for two plugins
                            // of the same class. For example, two entries from class X become
                            // "custom_cost_X_0" and "custom_cost_X_1".
                            stepCosts.put("custom_cost_" + collector.getClass().getName() + "_" + stepCosts.size(), SystemClock.uptimeMillis() - start);
                        } catch (Throwable t) {
                            CrashReport.append(customObj, t);
                        }
                    }
                }

                try {
                    // Any failure of this call is ignored, and the field is then simply absent.
                    customObj.put("fd_count", NativeTools.h().c());
                } catch (Throwable e) {
                    // ignore
                }

                // The long plugins share the stepCosts map, so their key numbering continues after
                // the custom plugins'. The "custom_long" object is created only when such plugins
                // exist for this type.
                collectors = AppInfoHolder.plugins.customLongPlugins.get(type);
                if (collectors != null) {
                    JSONObject customLongObj = report.json.optJSONObject("custom_long");
                    if (customLongObj == null) {
                        customLongObj = new JSONObject();
                        report.put("custom_long", customLongObj);
                    }
                    for (int i = 0; i < collectors.size(); i++) {
                        try {
                            CustomPlugin collector = collectors.get(i);
                            long start = SystemClock.uptimeMillis();
                            CrashReport.append(customLongObj, collector.getExtraInfo(type));
                            stepCosts.put("custom_cost_" + collector.getClass().getName() + "_" + stepCosts.size(), SystemClock.uptimeMillis() - start);
                        } catch (Throwable t) {
                            CrashReport.append(customLongObj, t);
                        }
                    }
                }

                // Costs from both plugin lists are all written into "custom", not into
                // "custom_long".
                for (Map.Entry<String, Long> entry : stepCosts.entrySet()) {
                    try {
                        customObj.put(entry.getKey(), entry.getValue());
                    }catch (Throwable e) {
                        // ignore
                    }
                }
                break;

            case 2:
                // Step 2 adds the runtime params from the config, the battery level and the extra
                // plugin info. The battery level is 0 when no monitor exists.
                report.add(AppInfoHolder.config.getRuntimeParams());
                report.put("battery", battery != null ? battery.batteryLevel : 0);
                report.add(AppInfoHolder.plugins.extraInfo);
                break;

            // Steps 3 and 4 collect nothing in this class.
            case 3:
                break;

            case 4:
                break;

            case 5:
                // Step 5 merges the extra JSON into the report unless the subclass switches the
                // step off.
                if (isEnabledForStep()) {
                    JSONObject crash_attr = NptUtils.getExtraJson();
                    CrashReport.merge(report.json, crash_attr);
                }
                break;

            default:
                // No-op for out-of-range steps
                break;
        }

        return report;
    }

    /**
     * Final hook applied to the report after all steps.
     * The default returns it unchanged; subclasses override to add more metadata.
     *
     * @param report The report to complete.
     * @return The updated report.
     */
    public CrashReport fillReport(CrashReport report) {
        return report;
    }

    /**
     * The total number of steps in this stage.
     */
    public int stepCount() {
        // runSteps and its ending flag depend on this count. runStep handles indexes 0 to 5 and
        // ignores any others.
        return 6;
    }

    /**
     * Whether step 5 (extra JSON) runs.
     *
     * @return true if the step is enabled; default is true.
     */
    public boolean isEnabledForStep() {
        return true;
    }

    /**
     * Whether step 1 includes the activity trace and track.
     *
     * @return true to include activity info; default is true.
     */
    public boolean isActivityTracked() {
        return true;
    }

    public BaseStage(CrashType type, Context context, ActivityTracker tracker, BatteryMonitor battery) {
        this.type = type;
        this.context = context;
        this.tracker = tracker;
        this.battery = battery;
        this.dumper = AppInfoHolder.config.dumpHandle;
    }

    /**
     * Hooks used by runSteps. The before and after callbacks may return a replacement report, and
     * onStepError receives errors from the step and from the other two callbacks.
     */
    public interface StepListener {
        public CrashReport onBeforeStep(int stepIndex, CrashReport report);

        public CrashReport onAfterStep(int stepIndex, CrashReport report, boolean ending);

        public void onStepError(Throwable throwable);
    }

    // Copies the version fields of the common params into the report.
    public void addCommonInfo(CrashReport report) {
        Map<String, Object> commonParams = AppInfoHolder.config.getCommonParams();

        if (commonParams == null) {
            return;
        }

        // Keys are renamed on the way in: app_version is stored as crash_version, and version_name
        // is stored as app_version.
        if (commonParams.containsKey("app_version")) {
            Object value = commonParams.get("app_version");
            report.put("crash_version", value);
        }

        if (commonParams.containsKey("version_name")) {
            Object value = commonParams.get("version_name");
            report.put("app_version", value);
        }

        if (commonParams.containsKey("version_code")) {
            try {
                // A value that parses as an int is stored as a number, so "123" becomes 123. Any
                // other value, such as "1.2", is stored unchanged.
                int versionCode = Integer.parseInt(commonParams.get("version_code").toString());
                report.put("crash_version_code", versionCode);
            } catch (Exception e) {
                Object value = commonParams.get("version_code");
                report.put("crash_version_code", value);
            }
        }

        if (commonParams.containsKey("update_version_code")) {
            try {
                int updateVersionCode = Integer.parseInt(commonParams.get("update_version_code").toString());
                report.put("crash_update_version_code", updateVersionCode);
            } catch (Exception e) {
                Object value = commonParams.get("update_version_code");
                report.put("crash_update_version_code", value);
            }
        }
    }
}
