package e.a.r.b0;

/**
 * Stand-in for the outside HTTP client's header: name (a) and value (b).
 */
public final class b {
    public final String a;
    public final String b;

    public b(String name, String value) {
        this.a = name;
        this.b = value;
    }
}
