package app.looper.dispatch;

/** Stand-in for the APM monitor collector's task dispatcher. */
public interface Dispatcher {
    void enqueue(Task task);
}
