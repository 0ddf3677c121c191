package e.a.w.f;

/**
 * Stand-in for the outside HTTP client's request info (timings and log text); the java.net
 * transport here records none.
 */
public class b {
    public String x;
    public long g, h, e_4;
}
