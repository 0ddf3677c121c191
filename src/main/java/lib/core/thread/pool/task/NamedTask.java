/*
 * Wraps a Runnable so the thread pool can see its name and the kind of thread it needs; running
 * the task just runs the wrapped Runnable.
 */
package lib.core.thread.pool.task;

/**
 * A Runnable with a name and a thread kind.
 */
public class NamedTask implements Task {
    public final String name;
    public final TaskType type;
    public final Runnable runnable;

    public NamedTask(String name, TaskType type, Runnable runnable) {
        this.name = name;
        this.type = type;
        this.runnable = runnable;
    }

    @Override
    public TaskType getType() {
        return type;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
