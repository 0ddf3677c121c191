/*
 * Hands each submitted task to one shared single-thread executor, so tasks run one at a time, in
 * submission order, on a thread named app-background.
 */
package app.util.handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared background executor.
 */
public final class ExecutorHolder {
    private static final ExecutorHolder INSTANCE = new ExecutorHolder();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "app-background"));

    public static ExecutorHolder getInstance() {
        return INSTANCE;
    }

    public void submit(Runnable task) {
        executor.execute(task);
    }
}
