package app.logs;

/**
 * Stand-in for the APM SDK's log upload target (one per log tag): its options, its listener, its
 * throttle state and its send, which the SDK's upload client does. That client is not rebuilt
 * here, so nothing is sent.
 */
public class LogTarget {
    public Provider provider;
    public Listener listener;
    public long lastSendTime;
    public String lastSource;

    public boolean send(String url, byte[] data) {
        return false;
    }

    public void onSendFinished() {
    }

    public interface Provider {
    }

    public interface Listener {
    }

    public interface Options {
        long getRetryInterval();

        java.util.List<String> getUrls();

        String getPrimaryUrl();

        void update();
    }
}
