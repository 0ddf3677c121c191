package app.crash.stages;

import android.content.Context;

import app.crash.AppInfoHolder;
import app.crash.CrashType;
import app.crash.report.JsonReport;
import app.crash.report.ReportHeader;
import app.crash.util.AppUtils;
import app.crash.util.NptUtils;

public class AnrStage extends BaseStage {
    public AnrStage(Context context, ActivityTracker tracker, BatteryMonitor battery) {
        super(CrashType.ANR, context, tracker, battery);
    }

    @Override
    public JsonReport fillReport(JsonReport report) {
        ReportHeader header = ReportHeader.create(context);
        ReportHeader.addBaseInfo(header);
        ReportHeader.addExtraInfo(header);
        header.addParams(AppInfoHolder.config.getCommonParams());
        header.addParams(AppInfoHolder.getParamsSource().getParams());
        header.addParams(AppInfoHolder.config.getHeaderParams());
        report.add(header);
        // Overwrites step 0's process_name with the name resolved from this stage's context.
        report.put("process_name", (Object) AppUtils.getProcessName(context));
        NptUtils.completeReport(report, header, type);
        return report;
    }
}
