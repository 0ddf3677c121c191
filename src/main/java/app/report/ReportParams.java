/*
 * Holds one report's level, tag, url, launch trace data and owning ReportEvent as final fields,
 * typed as a ReportEvent.ReportListener.
 */
package app.report;

import app.launch.analysis.LaunchTraceData;

public class ReportParams implements ReportEvent.ReportListener {
    public final int level;
    public final String tag;
    public final String url;
    public final LaunchTraceData config;
    public final ReportEvent owner;

    /**
     * The argument order is owner, report, level, tag, url, which differs from ReportTask's
     * constructor.
     */
    public ReportParams(ReportEvent owner, LaunchTraceData report, int level, String tag, String url) {
        this.owner = owner;
        this.config = report;
        this.level = level;
        this.tag = tag;
        this.url = url;
    }
}
