package app.looper.dispatch;

/** Stand-in for the APM monitor collector's named task. */
public interface Task extends Runnable {
    String name();
}
