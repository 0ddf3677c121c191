package app.diagnose.core.report.provider;

import java.util.List;

/** Stands in for the diagnosis SDK's file source of a message. */
public interface FileProvider {
    List<String> getFilePaths();
}
