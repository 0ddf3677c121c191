package app.monitor.upload;

import java.util.List;

import app.logs.LogTarget;

/**
 * Stand-in for the APM SDK's log upload client: its throttle settings (off here), and the options
 * (the upload URLs, no retry spacing) and listener it gives each log target.
 */
public class UploadClient {
    public boolean throttleEnabled;
    public long minInterval;
    public long sendInterval;
    public long serverInterval;
    public boolean rotateHosts;

    public static class TargetOptions implements LogTarget.Provider, LogTarget.Options {
        public final List<String> urls;

        public TargetOptions(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public long getRetryInterval() {
            return 0L;
        }

        @Override
        public List<String> getUrls() {
            return urls;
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
