/*
 * Captures one report's arguments so the report can run later as a Runnable on whatever executes
 * it.
 */
package app.report;

import app.launch.analysis.LaunchTraceData;

public class ReportTask implements Runnable {
    public final int level;
    public final String tag;
    public final String url;
    public final LaunchTraceData config;
    public final ReportEvent owner;

    public ReportTask(ReportEvent owner, int level, String tag, String url,LaunchTraceData config) {
        this.owner = owner;
        this.level = level;
        this.tag = tag;
        this.url = url;
        this.config = config;
    }

    @Override
    public void run() {
        // owner.listeners is read when the task runs, not when it is built, so listeners added
        // after queuing take part.
        owner.report(level, tag, url, owner.listeners,config);
    }
}
