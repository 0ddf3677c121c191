/*
 * Builds the report for the LAUNCH crash type with the same header steps as JavaStage, then sets
 * is_launch to 1 on the report before its unique key is filled from the report, the header and the
 * type.
 */
package app.crash.stages;

import android.content.Context;

import app.crash.AppInfoHolder;
import app.crash.CrashType;
import app.crash.report.ReportHeader;
import lib.core.crash.report.CrashReport;
import npth.util.NptUtils;

/** Java crashes within the launch window: the Java report, marked as a launch crash. */
public class LaunchStage extends BaseStage {
    public LaunchStage(Context context, ActivityTracker tracker, BatteryMonitor battery) {
        super(CrashType.LAUNCH, context, tracker, battery);
    }

    @Override
    public CrashReport fillReport(CrashReport report) {
        ReportHeader header = ReportHeader.create(context);
        ReportHeader.addBaseInfo(header);
        ReportHeader.addExtraInfo(header);
        header.addParams(AppInfoHolder.config.getCommonParams());
        header.addParams(AppInfoHolder.getParamsSource().getParams());
        header.addParams(AppInfoHolder.config.getHeaderParams());
        report.add(header);
        // The flag is put before fillUniqueKey runs, so the key step sees a report that already
        // carries is_launch.
        report.put("is_launch", 1);
        NptUtils.fillUniqueKey(report, header, type);
        return report;
    }
}
