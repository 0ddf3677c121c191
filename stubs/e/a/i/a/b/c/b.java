package e.a.i.a.b.c;

/**
 * Stand-in for the outside HTTP client's per-request context: connect (c), read (d) and write (e)
 * timeouts in milliseconds.
 */
public class b {
    public long c, d, e;
}
