package e.a.r;

/**
 * Stand-in for the outside HTTP client's call: p executes it, a enqueues it with a callback, q tells
 * whether it was cancelled.
 */
public interface b<T> {
    y<T> p();

    void a(e_2<T> callback);

    boolean q();

    void cancel();

    boolean isFinished();
}
