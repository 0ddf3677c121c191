package applog.sender;

/**
 * Stand-in for the analytics SDK's debug event viewer sender: keeps its URL and state; no
 * analytics is sent from this build.
 */
public final class EventsSender {
    public static final EventsSender instance = new EventsSender();
    public String senderUrl;
    public boolean enabled;
    public boolean started;

    public static EventsSender inst() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void start() {
        started = true;
    }
}
