package app.logs;

import android.util.Log;

import net.http.HttpClient;

import org.json.JSONObject;

/**
 * Stand-in for the APM SDK's log upload target (one per log tag): its options, its listener, its
 * throttle state and its send, a JSON POST through the app's HTTP client (HttpClient.sInstance)
 * that the server must answer with message "success".
 */
public class LogTarget {
    public Provider provider;
    public Listener listener;
    public long lastSendTime;
    public String lastSource;

    public LogTarget(Provider provider, Listener listener) {
        this.provider = provider;
        this.listener = listener;
    }

    public boolean send(String url, byte[] data) {
        HttpClient client = HttpClient.sInstance;
        if (client == null) {
            return false;
        }
        try {
            String reply = client.post(url, data, false, "application/json; charset=utf-8", true);
            boolean sent = reply != null && "success".equals(new JSONObject(reply).optString("message"));
            Log.i("LogTarget", "log of " + data.length + " bytes to " + url + (sent ? ": sent" : ": refused"));
            return sent;
        } catch (Exception e) {
            Log.w("LogTarget", "log to " + url + " failed: " + e);
            return false;
        }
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
