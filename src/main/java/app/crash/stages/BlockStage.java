/*
 * Builds block reports with the shared steps but skips the extra-JSON merge of step 5. fillReport
 * finishes the report with the version fields and a NptUtils.fillUniqueKey call that is given no
 * header.
 */
package app.crash.stages;

import android.content.Context;

import app.crash.CrashType;
import lib.core.crash.report.CrashReport;
import npth.util.NptUtils;

public class BlockStage extends BaseStage {
    public BlockStage(Context context, ActivityTracker tracker, BatteryMonitor battery) {
        super(CrashType.BLOCK, context, tracker, battery);
    }

    @Override
    public boolean isActivityTracked() {
        return true;
    }

    @Override
    public boolean isEnabledForStep() {
        return false;
    }

    @Override
    public CrashReport fillReport(CrashReport report) {
        addCommonInfo(report);
        NptUtils.fillUniqueKey(report, null, type);
        return report;
    }
}
