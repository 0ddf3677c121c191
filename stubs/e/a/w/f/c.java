package e.a.w.f;

/**
 * Stand-in for the outside HTTP client's request context with timeouts.
 */
public class c extends e.a.i.a.b.c.b {
}
