package app.crash.runtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs crash events on the reporter's own thread: each message carries a Runnable event.
 */
public class EventDispatcher extends Handler {
    public EventDispatcher(Looper looper) {
        super(looper);
    }

    public Message createMessage(Runnable event) {
        return obtainMessage(0, event);
    }

    public void dispatch(Message message, long delayMillis) {
        sendMessageDelayed(message, delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof Runnable) {
            ((Runnable) msg.obj).run();
        }
    }
}
