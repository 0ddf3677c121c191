package app.event.dispatch;

import app.common.ReportData;

/**
 * Stand-in for the APM SDK's report sender: APM upload services are not rebuilt here, so a sent
 * report goes nowhere.
 */
public final class EventDispatcher {
    private static final Sender SENDER = new Sender();

    public static Sender getSender() {
        return SENDER;
    }

    public static final class Sender {
        public void send(ReportData data) {
        }
    }
}
