package app.scheduler;

/**
 * Contract for queuing tasks now, after a delay or repeatedly, and for cancelling them.
 */
public interface TaskScheduler {
    void enqueue(Task task);
    void enqueueDelayed(Task task, long delay);
    void enqueueRepeating(Task task, long startDelay, long delay);
    void cancelTask(Task task);
}
