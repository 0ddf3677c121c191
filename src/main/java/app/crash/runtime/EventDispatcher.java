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

    /** The event, guarded: a failure is logged, not thrown on the reporter's thread. */
    public Runnable wrap(final Runnable event) {
        return () -> {
            try {
                event.run();
            } catch (Throwable t) {
                app.crash.ErrorLogger.INSTANCE.log("NPTH_CATCH", t);
            }
        };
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
