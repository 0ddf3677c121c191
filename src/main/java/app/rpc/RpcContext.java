/*
 * Shared state for an RPC client: the application, the current config, interceptor and listener
 * lists, and per-method header and query caches. The first time a method is asked for,
 * restoreFromCache turns the pending object registered for it into cached header and query maps.
 * From then on it copies the cached maps into each caller's maps.
 */
package app.rpc;

import android.app.Application;

import app.rpc.codec.Charsets;
import rpc.hook.Interceptor;
import rpc.hook.Invoker;
import app.http.MetricsListener;
import app.http.RequestInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RpcContext {
    public final Application application;
    public RpcConfig config;
    public final List<Interceptor> requestInterceptors;
    public final List<RequestInterceptor> responseCacheProviders;
    public final List<MetricsListener> cacheWriters;
    public final List<Invoker> responseInterceptors;
    public final Map<String, Object> pendingObjects;
    public final Map<String, Map<String, String>> headersCache;
    public final Map<String, Map<String, String>> queriesCache;

    public RpcContext(Application application, RpcConfig config) {
        requestInterceptors = new ArrayList<>(4);
        responseCacheProviders = new ArrayList<>(2);
        cacheWriters = new ArrayList<>(2);
        responseInterceptors = new ArrayList<>(2);
        pendingObjects = new HashMap<>(4);
        headersCache = new HashMap<>(2);
        queriesCache = new HashMap<>(2);
        this.application = application;
        this.config = config;
    }

    /**
     * Null and equal duplicates are skipped, and adds lock the list itself.
     */
    public void addRequestInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            synchronized (requestInterceptors) {
                if (!requestInterceptors.contains(interceptor)) {
                    requestInterceptors.add(interceptor);
                }
            }
        }
    }

    /**
     * Same null and duplicate rules as for request interceptors, but without taking a lock.
     */
    public void addResponseInterceptor(Invoker interceptor) {
        if (interceptor != null && !responseInterceptors.contains(interceptor)) {
            responseInterceptors.add(interceptor);
        }
    }

    /**
     * Everything runs under the pendingObjects lock, so a pending object is converted and cached
     * at most once.
     */
    public boolean restoreFromCache(String method, Map<String, String> headers, Map<String, String> params) {
        synchronized (pendingObjects) {
            Map<String, String> headersC = headersCache.get(method);
            Map<String, String> paramsC = queriesCache.get(method);
            // If either cache entry is missing, the pending object is consumed by remove and both
            // entries are rebuilt from it. With no pending object the method returns false and the
            // caller's maps stay as they were.
            if (headersC == null || paramsC == null) {
                Object obj = pendingObjects.remove(method);
                if (obj != null) {
                    Map<String, String> headersD = new HashMap<>(8);
                    Map<String, String> paramsD = new HashMap<>(8);
                    Charsets.fill(obj, headersD, paramsD, null);
                    headersCache.put(method, headersD);
                    queriesCache.put(method, paramsD);
                    headersC = headersCache.get(method);
                    paramsC = queriesCache.get(method);
                }
            }
            if (headersC != null && paramsC != null) {
                headers.putAll(headersC);
                params.putAll(paramsC);
                return true;
            }
            return false;
        }
    }
}
