package app.crash.runtime;

import android.os.HandlerThread;

/**
 * Holds the crash reporter's dispatcher and its thread, started on first use.
 */
public final class EventDispatcherProvider {
    private static EventDispatcher dispatcher;

    public static synchronized EventDispatcher getDispatcher() {
        if (dispatcher == null) {
            HandlerThread thread = new HandlerThread("npth-dispatcher");
            thread.start();
            dispatcher = new EventDispatcher(thread.getLooper());
        }
        return dispatcher;
    }
}
