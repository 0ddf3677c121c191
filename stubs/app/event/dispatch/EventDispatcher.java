package app.event.dispatch;

import org.json.JSONException;

import app.common.ReportData;
import monitor.apm.ApmManager;

/**
 * Stand-in for the APM SDK's report sender: a report goes to the APM's log queue under its type,
 * with its name as "service".
 */
public final class EventDispatcher {
    private static final Sender SENDER = new Sender();

    public static Sender getSender() {
        return SENDER;
    }

    public static final class Sender {
        public void send(ReportData data) {
            try {
                ApmManager.getInstance().log(data.type, data.data.put("service", data.name));
            } catch (JSONException ignored) {
            }
        }
    }
}
