package app.scheduler;

/**
 * A unit of work for a TaskScheduler, naming the kind of thread it is meant to run on.
 */
public interface Task extends Runnable {
    ThreadType threadType();
}
