/*
 * Builds the report for the JAVA crash type: a header made from the context gets base info, extra
 * info and three parameter sets, is added to the report, and the report's unique key is then
 * filled from the report, the header and the type.
 */
package app.crash.stages;

import android.content.Context;

import app.crash.AppInfoHolder;
import app.crash.CrashType;
import app.crash.report.ReportHeader;
import lib.core.crash.report.CrashReport;
import npth.util.NptUtils;

/** Uncaught Java exceptions after the launch window. */
public class JavaStage extends BaseStage {
    public JavaStage(Context context, ActivityTracker tracker, BatteryMonitor battery) {
        super(CrashType.JAVA, context, tracker, battery);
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
        // Runs after report.add(header), so the key is filled with the header already in the
        // report.
        NptUtils.fillUniqueKey(report, header, type);
        return report;
    }
}
