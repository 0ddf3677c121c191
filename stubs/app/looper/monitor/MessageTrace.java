package app.looper.monitor;

/**
 * Stand-in for the APM monitor collector's main-thread message trace: it counts messages and
 * keeps the current and last one; it records no history.
 */
public class MessageTrace {
    public volatile String currentMessage = "no message running";
    public volatile String lastMessage;
    public volatile int messageCount;
    public volatile boolean running;
    public MessageHistory history;

    public MessageTrace(int sampleRate) {
    }

    public void updateDispatch(boolean start, long timestamp, String message) {
        running = start;
    }

    public static class MessageInfo {
        public int type;
    }

    public static class MessageHistory {
        private MessageInfo latest = new MessageInfo();

        public MessageInfo latest() {
            return latest;
        }
    }
}
