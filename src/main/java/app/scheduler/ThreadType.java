package app.scheduler;

/**
 * The kind of thread a Task asks for.
 */
public enum ThreadType {
    IO
}
