/*
 * Builds the report for the NATIVE crash type: a header with base info and the common parameters
 * only, then BaseStage's common info on the report, then the unique key from the report, the
 * header and the type.
 */
package app.crash.stages;

import android.content.Context;

import app.crash.AppInfoHolder;
import app.crash.CrashType;
import app.crash.report.ReportHeader;
import lib.core.crash.report.CrashReport;
import npth.util.NptUtils;

/** Native crashes: the header and the common version fields (no activity trace: it is lost). */
public class NativeStage extends BaseStage {
    public NativeStage(Context context, ActivityTracker tracker, BatteryMonitor battery) {
        super(CrashType.NATIVE, context, tracker, battery);
    }

    /**
     * Always false for this stage, whatever BaseStage returns.
     */
    @Override
    public boolean isActivityTracked() {
        return false;
    }

    @Override
    public CrashReport fillReport(CrashReport report) {
        ReportHeader header = ReportHeader.create(context);
        ReportHeader.addBaseInfo(header);
        // Unlike the Java and launch stages, no extra info, params source or header params are
        // added here.
        header.addParams(AppInfoHolder.config.getCommonParams());
        report.add(header);
        addCommonInfo(report);
        NptUtils.fillUniqueKey(report, header, type);
        return report;
    }
}
