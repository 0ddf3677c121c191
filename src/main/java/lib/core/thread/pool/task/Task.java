package lib.core.thread.pool.task;

/**
 * A unit of work for the thread pool, with the kind of thread it needs.
 */
public interface Task extends Runnable {
    TaskType getType();
}
