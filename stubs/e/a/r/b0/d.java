package e.a.r.b0;

import java.util.List;

/**
 * Stand-in for the outside HTTP client's raw response: url (a_4), status (b), reason (c), headers
 * (d) and the transport's request info (f, none here).
 */
public final class d {
    public final String a_4;
    public final int b;
    public final String c;
    public final List<e.a.r.b0.b> d;
    public Object f;

    public d(String url, int status, String reason, List<e.a.r.b0.b> headers) {
        this.a_4 = url;
        this.b = status;
        this.c = reason;
        this.d = headers;
    }

    /** Whether the status is a success (2xx). */
    public boolean b() {
        return b >= 200 && b < 300;
    }
}
