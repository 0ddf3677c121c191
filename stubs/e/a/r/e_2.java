package e.a.r;

/**
 * Stand-in for the outside HTTP client's call callback: a response or a failure.
 */
public interface e_2<T> {
    void a(b<T> call, y<T> response);

    void a(b<T> call, Throwable t);
}
