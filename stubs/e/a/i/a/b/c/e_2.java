package e.a.i.a.b.c;

/**
 * Stand-in for the outside HTTP client's request-metrics reporter (no metrics service here).
 */
public final class e_2 {
    private e_2() {
    }

    public static void a(long receiveMillis, long rttMillis, String url, String logId, e.a.w.f.b info) {
    }
}
