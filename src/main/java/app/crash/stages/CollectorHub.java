/*
 * Entry point for building reports. A lazily created singleton holds the application context, one
 * ActivityTracker and one BatteryMonitor, and hands them to each stage it builds. getStage creates
 * one stage per crash type on first use and caches it. runStage and runStageWithListener feed a
 * report through that stage's runSteps, and buildBatchReport wraps several finished reports under
 * a single header.
 */
package app.crash.stages;

import android.annotation.SuppressLint;
import android.content.Context;

import app.crash.AppInfoHolder;
import app.crash.CrashType;
import app.crash.ErrorLogger;
import lib.core.crash.report.CrashReport;
import app.crash.report.ReportHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Singleton that creates and caches one stage per crash type and runs it on reports.
 */
public class CollectorHub {
    @SuppressLint("StaticFieldLeak")
    public static volatile CollectorHub instance;

    public Context context;
    public ActivityTracker tracker;
    public BatteryMonitor battery;

    public Map<CrashType, BaseStage> stages = new HashMap<>();

    /**
     * Global access to the singleton instance.
     *
     * @return The shared CollectorHub instance.
     */
    public static synchronized CollectorHub getInstance() {
        // Throws until AppInfoHolder.context is set.
        if (instance == null) {
            // The singleton can only be built after AppInfoHolder.context is set. getInstance is
            // synchronized and the field is volatile, so all callers share one instance.
            Context appContext = AppInfoHolder.context;
            if (appContext == null) {
                throw new IllegalArgumentException("NpthBus not init");
            }
            instance = new CollectorHub(appContext);
        }
        return instance;
    }

    public CollectorHub(Context context) {
        this.context = context;
        // A failure here is logged and leaves tracker or battery null. The stages cope with that:
        // they skip the activity data and report a battery level of 0.
        try {
            this.tracker = ActivityTracker.getInstance();
            this.battery = new BatteryMonitor(this.context);
        }catch (Throwable t){
            ErrorLogger.INSTANCE.log("NPTH_CATCH",t);
        }
    }

    public CrashReport buildBatchReport(List<CrashReport> reports) {
        // Null or empty input returns null rather than an empty batch.
        if(reports == null || reports.isEmpty()) {
            return null;
        }

        CrashReport aggregated = new CrashReport();
        JSONArray array = new JSONArray();
        for (CrashReport item : reports) {
            // Only each report's JSON goes into the "data" array, in list order. The header is
            // added once for the whole batch.
            array.put(item.json);
        }
        aggregated.put("data", array);

        ReportHeader header = ReportHeader.create(context);
        ReportHeader.addBaseInfo(header);
        header.addParams(AppInfoHolder.config.getCommonParams());
        header.addParams(AppInfoHolder.getParamsSource().getParams());
        header.addParams(AppInfoHolder.config.getHeaderParams());
        ReportHeader.addExtraInfo(header);
        aggregated.add(header);
        return aggregated;
    }

    /**
     * Synchronized so that two threads asking for the same type get the same cached stage.
     */
    public final synchronized BaseStage getStage(CrashType type) {
        BaseStage stage = stages.get(type);
        if(stage != null) {
            return stage;
        }

        // Dispatch is by type. ALL has no stage and gets null, which is not cached, so the lookup
        // repeats on each call.
        switch (type) {
            case LAUNCH:
                stage = new LaunchStage(context, tracker, battery);
                break;
            case NATIVE:
                stage = new NativeStage(context, tracker, battery);
                break;
            case ANR:
                stage = new AnrStage(context, tracker, battery);
                break;
            case BLOCK:
                stage = new BlockStage(context, tracker, battery);
                break;
            case JAVA:
                stage = new JavaStage(context, tracker, battery);
                break;
            case DART:
                stage = new DartStage(context, tracker, battery);
                break;
            case CUSTOM_JAVA:
                stage = new CustomJavaStage(context, tracker, battery);
                break;
            default:
                break;
        }

        if(stage != null) {
            stages.put(type, stage);
        }

        return stage;
    }

    public CrashReport runStage(CrashType type, CrashReport previousReport) {
        if(type == null) {
            // A null type, or a type with no stage, returns the input report untouched.
            return previousReport;
        }

        BaseStage stage = getStage(type);
        if(stage != null) {
            // Runs with no listener, so all steps and their costs land in the passed report, or in
            // a new one if it is null.
            return stage.runSteps(previousReport,  null, false);
        }
        return previousReport;
    }

    public CrashReport runStageWithListener(CrashType type, CrashReport previousReport,  BaseStage.StepListener listener, boolean copy) {
        if(type == null) {
            return previousReport;
        }

        BaseStage stage = getStage(type);
        if(stage != null) {
            // copy only takes effect when listener is non-null, because runSteps checks it inside
            // the listener branch.
            return stage.runSteps(previousReport,  listener, copy);
        }
        return previousReport;
    }
}
