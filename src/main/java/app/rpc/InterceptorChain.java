/*
 * Merges request hooks and request settings for one service. Its own deduplicated interceptors sit
 * alongside the shared RpcContext, and both sets are combined into one array with the context's
 * entries first. Headers and query parameters are filled from the global config and then from
 * per-path cached values.
 */
package app.rpc;

import rpc.hook.Interceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InterceptorChain {
    public final List<Interceptor> interceptors;
    public RequestConfig defaultRunner;
    public RpcContext context;

    public InterceptorChain(RpcContext context) {
        interceptors = new ArrayList<>(4);
        this.context = context;
        this.defaultRunner = new RequestConfig(context);
    }

    /**
     * Null is ignored and an interceptor already present by equals is not added twice. Locking the
     * list serializes concurrent adds.
     */
    public void addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            synchronized (interceptors) {
                if (!interceptors.contains(interceptor)) {
                    interceptors.add(interceptor);
                }
            }
        }
    }

    public boolean fillConfig(String path, Map<String, String> headers, Map<String, String> params) {
        RpcConfig cfg = context.config;
        headers.putAll(cfg.headers);
        params.putAll(cfg.queries);
        // Config entries are copied first, so cached per-path values overwrite them on equal keys.
        // A null path skips the cache and still reports true.
        return path == null || context.restoreFromCache(path, headers, params);
    }

    public Interceptor[] getAllInterceptors() {
        List<Interceptor> is1 = context.requestInterceptors;
        List<Interceptor> is2 = interceptors;
        int size1 = is1 == null ? 0 : is1.size();
        int size2 = is2 == null ? 0 : is2.size();
        // Example: two context interceptors and three local ones give a five-slot array, with the
        // context ones at 0–1 and the local ones at 2–4.
        Interceptor[] all = new Interceptor[size1 + size2];
        if (size1 > 0) {
            is1.toArray(all);
        }
        if (size2 > 0) {
            if (size1 == 0) {
                is2.toArray(all);
            } else {
                for (int i = 0; i < size2; i++) {
                    all[size1 + i] = is2.get(i);
                }
            }
        }
        return all;
    }
}
