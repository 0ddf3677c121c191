/*
 * Gives the heap-dump module one shared single-thread executor: tasks run one at a time in
 * submission order, and each renames the thread to its own name while it runs.
 */
package memory.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The heap-dump module's background thread.
 */
public final class ExecutorHolder {
    public static final TaskExecutor executor = new NamedExecutor();

    public interface TaskExecutor {
    }

    public static final class NamedExecutor implements TaskExecutor {
        private final ExecutorService service = Executors.newSingleThreadExecutor(r -> new Thread(r, "memory"));

        public void execute(Runnable runnable, String name) {
            service.execute(() -> {
                Thread.currentThread().setName(name);
                runnable.run();
            });
        }
    }
}
