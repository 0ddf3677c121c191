package app.monitor.upload;

import java.util.Collections;
import java.util.List;

import app.logs.LogTarget;

/**
 * Stand-in for the APM SDK's log upload client: its throttle settings, and the options and
 * listener it gives each log target. Not rebuilt here: no throttle, no URLs.
 */
public class UploadClient {
    public boolean throttleEnabled;
    public long minInterval;
    public long sendInterval;
    public long serverInterval;
    public boolean rotateHosts;

    public static class TargetOptions implements LogTarget.Provider, LogTarget.Options {
        @Override
        public long getRetryInterval() {
            return 0L;
        }

        @Override
        public List<String> getUrls() {
            return Collections.emptyList();
        }

        @Override
        public String getPrimaryUrl() {
            return null;
        }

        @Override
        public void update() {
        }
    }

    public static class TargetListener implements LogTarget.Listener {
        public final UploadClient client;

        public TargetListener(UploadClient client) {
            this.client = client;
        }
    }
}
