/*
 * Rebuilding through newBuilder() shares, not copies, the original's header list and body object.
 */
package e.a.r.b0;

import java.util.List;

/**
 * Stand-in for the outside HTTP client's request as interceptors see it: method, url, headers and
 * body; rebuilt through newBuilder().
 */
public final class c {
    public final String method;
    public final String url;
    public final List<e.a.r.b0.b> headers;
    public final e.a.r.e0.h body;

    c(Builder b) {
        method = b.method;
        url = b.url;
        headers = b.headers;
        body = b.body;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        public String method = "GET";
        public String url;
        public List<e.a.r.b0.b> headers;
        public e.a.r.e0.h body;

        public Builder() {
        }

        public Builder(c request) {
            method = request.method;
            url = request.url;
            headers = request.headers;
            body = request.body;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public c build() {
            return new c(this);
        }
    }
}
