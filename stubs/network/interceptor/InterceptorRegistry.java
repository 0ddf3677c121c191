package network.interceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the outside HTTP client's global interceptor registry: every call made through its
 * API factory runs these interceptors first, in the order added.
 */
public final class InterceptorRegistry {
    public static final List<e.a.r.d0.a> interceptors = new CopyOnWriteArrayList<>();

    private InterceptorRegistry() {
    }

    public static void addInterceptor(e.a.r.d0.a interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) interceptors.add(interceptor);
    }
}
