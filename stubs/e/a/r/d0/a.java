package e.a.r.d0;

/**
 * Stand-in for the outside HTTP client's interceptor: a takes the chain, may rebuild its request
 * and proceeds.
 */
public interface a {
    e.a.r.y<?> a(b chain);
}
