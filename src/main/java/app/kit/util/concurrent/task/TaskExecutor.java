/*
 * Runs background work on one daemon thread named applog-task. A subclass's run goes through
 * execute(), and a plain Runnable goes through the static execute. Both queue on the same
 * single-thread executor, so tasks run one at a time in the order they are submitted.
 */
package app.kit.util.concurrent.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background work of the analytics and register code, on one shared worker thread. */
public class TaskExecutor implements Runnable {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "applog-task");
        t.setDaemon(true);
        return t;
    });
    public final boolean urgent;

    public TaskExecutor(boolean urgent) {
        this.urgent = urgent;
    }

    @Override
    public void run() {
    }

    public void execute() {
        executor.execute(this);
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
