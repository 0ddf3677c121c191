package e.a.r.d0;

import java.util.List;

/**
 * Stand-in for the outside HTTP client's interceptor chain: c is the request, a(request) hands it
 * to the next interceptor and, after the last one, to the network.
 */
public final class b {
    public interface Network {
        e.a.r.y<?> send(e.a.r.b0.c request);
    }

    public final e.a.r.b0.c c;
    private final List<a> interceptors;
    private final int index;
    private final Network network;

    public b(List<a> interceptors, int index, e.a.r.b0.c request, Network network) {
        this.interceptors = interceptors;
        this.index = index;
        this.c = request;
        this.network = network;
    }

    public e.a.r.y<?> a(e.a.r.b0.c request) {
        if (index >= interceptors.size()) {
            return network.send(request);
        }
        return interceptors.get(index).a(new b(interceptors, index + 1, request, network));
    }
}
