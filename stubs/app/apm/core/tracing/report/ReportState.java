package app.apm.core.tracing.report;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the APM SDK's report scene state: the active scenes, and whether they changed.
 */
public final class ReportState {
    public static volatile boolean dirty;
    public static final Set<String> scenes = new CopyOnWriteArraySet<>();
}
