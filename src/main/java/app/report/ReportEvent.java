package app.report;

import android.util.Log;

import app.launch.analysis.LaunchTraceData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A launch report and the listeners registered for it; ReportTask runs report() later.
 */
public class ReportEvent {
    /** Registered for a report; ReportParams carries one report's arguments under this type. */
    public interface ReportListener {
    }

    public final List<ReportListener> listeners = new CopyOnWriteArrayList<>();

    /** Writes the report to the log at the given level, under its tag. */
    public void report(int level, String tag, String url, List<ReportListener> listeners, LaunchTraceData config) {
        Log.println(level, tag, url + " " + config);
    }
}
