package app.scheduler;

import app.executor.AppExecutors;
import app.lifecycle.NamedThreadFactory;

/**
 * The process-wide TaskScheduler: delayed and repeating runs on its own scheduled thread, plain
 * submits handed on to the io pool.
 */
public final class DefaultDispatchers {
    private static volatile ScheduledTaskExecutor scheduler;

    public static TaskScheduler getDefault() {
        if (scheduler == null) {
            synchronized (DefaultDispatchers.class) {
                if (scheduler == null) {
                    ScheduledTaskExecutor executor = new ScheduledTaskExecutor(1, new NamedThreadFactory("thread-task-scheduler", 0));
                    executor.setExecutor(AppExecutors.INSTANCE.getIo());
                    scheduler = executor;
                }
            }
        }
        return scheduler;
    }
}
