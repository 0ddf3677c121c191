package e.l.a.a.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the camera SDK's worker: runs a task on its background thread. */
public final class g1 {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "camera-worker");
        t.setDaemon(true);
        return t;
    });

    public static void b(Runnable task) {
        WORKER.execute(task);
    }
}
