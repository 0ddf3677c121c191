package e.a.r;

/**
 * Stand-in for the outside HTTP client's response: the raw response (a) and the converted body (b).
 */
public final class y<T> {
    public final e.a.r.b0.d a;
    public final T b;

    public y(e.a.r.b0.d raw, T body) {
        this.a = raw;
        this.b = body;
    }
}
