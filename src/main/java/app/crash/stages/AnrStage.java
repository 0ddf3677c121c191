/*
 * Builds ANR reports by running the shared collection steps of BaseStage. fillReport then attaches
 * a header and the process name.
 */
package app.crash.stages;

import android.content.Context;

import app.crash.AppInfoHolder;
import app.crash.CrashType;
import lib.core.crash.report.CrashReport;
import app.crash.report.ReportHeader;
import app.util.common.system.process.ProcessUtils;
import npth.util.NptUtils;

public class AnrStage extends BaseStage {
    public AnrStage(Context context, ActivityTracker tracker, BatteryMonitor battery) {
        super(CrashType.ANR, context, tracker, battery);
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
        // The process name is written again here, from the stage's own context, before the report
        // and the header are passed together to NptUtils.fillUniqueKey.
        report.put("process_name", (Object) ProcessUtils.getCurrentProcessName(context));
        NptUtils.fillUniqueKey(report, header, type);
        return report;
    }
}
