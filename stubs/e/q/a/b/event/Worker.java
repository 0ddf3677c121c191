package e.q.a.b.event;

import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in for the analytics SDK's event upload worker: nothing is pending here. */
public class Worker {
    public final AtomicBoolean running = new AtomicBoolean();

    public void readPending() {
    }

    public void processPending() {
    }

    public void dispatchPending() {
    }

    public void clearPending() {
    }
}
