/*
 * Listener that hands each main-thread message start and end to a MessageTrace, passing the time
 * ToggleSwitch.lastTimestamp holds, which dispatch sets just before calling.
 */
package app.looper.monitor;

public class MessageTracker extends ToggleSwitch {

    public final MessageTrace monitor;

    public MessageTracker(MessageTrace traceMonitor) {
        super();
        this.monitor = traceMonitor;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void start(String msgInfo) {
        monitor.currentMessage = msgInfo;
        enabled = true;
        // 更新 DispatchStart
        monitor.updateDispatch(true, lastTimestamp, msgInfo);
    }

    @Override
    public void stop(String msgInfo) {
        enabled = false;
        // Each completed message is counted at its stop, so a message still running is not
        // included.
        monitor.messageCount++;
        // 更新 DispatchEnd
        monitor.updateDispatch(false, lastTimestamp, msgInfo);
        // 更新 LastMsg
        monitor.lastMessage = msgInfo;
        // Resets the current message text to a placeholder until the next start.
        monitor.currentMessage = "no message running";
    }
}
