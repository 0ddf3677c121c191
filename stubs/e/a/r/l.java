package e.a.r;

/**
 * Stand-in for the outside HTTP client's call that records timings; b ends the record.
 */
public interface l {
    void b();
}
