package crash.config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.crash.AppInfoHolder;
import npth.util.NptUtils;

/**
 * Uploads written crash reports, after fetching the crash config: launch crashes to launchUploadUrl, the others to javaUploadUrl
 * (either falls back to the other). A report is deleted once the server took it; a failed one
 * stays for the next run.
 */
public final class CrashUploadManager {
    private static final CrashUploadManager INSTANCE = new CrashUploadManager();
    public volatile boolean uploadDisabled;

    public static CrashUploadManager getInstance() {
        return INSTANCE;
    }

    /** Returns how many reports were uploaded. */
    public synchronized int upload(List<File> reports) {
        int done = 0;
        if (reports == null || reports.isEmpty()) {
            return done;
        }
        // the config of the moment (at most one fetch in 10 minutes) may turn uploads off
        ApmConfigManager.fetchConfig();
        if (uploadDisabled) {
            return done;
        }
        for (File report : reports) {
            String javaUrl = AppInfoHolder.config.javaUploadUrl;
            String launchUrl = AppInfoHolder.config.launchUploadUrl;
            String url = report.getName().startsWith("launch") && launchUrl != null ? launchUrl : javaUrl != null ? javaUrl : launchUrl;
            if (url == null) {
                NptUtils.logDebug((Object) "no crash upload url");
                return done;
            }
            try {
                ApiResponse response = NetworkClient.postGzip(url, Files.readAllBytes(report.toPath()));
                if (response.isSuccess()) {
                    report.delete();
                    done++;
                } else {
                    NptUtils.logDebug((Object) ("crash upload failed: " + response.message));
                }
            } catch (Throwable t) {
                NptUtils.logError(t);
            }
        }
        return done;
    }
}
