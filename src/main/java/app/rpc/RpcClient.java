/*
 * Keeps one process-wide client whose config, context and session are built together in the
 * constructor. Every static entry reads the current instance through require, so init must run
 * before anything else. An interceptor goes either to the context, for all services, or to a
 * per-service chain kept in a map. create wraps the service interface in a dynamic proxy whose
 * handler gets the session and that service's chain.
 */
package app.rpc;

import android.app.Application;

import rpc.hook.Interceptor;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * The RPC entry: init sets the config once per process, create gives a service interface's proxy,
 * addInterceptor adds hooks for every service or for the given ones.
 */
public final class RpcClient {
    public static volatile RpcClient instance;

    public final RpcConfig config;
    public final RpcContext context;
    public final RpcSession session;
    private final Map<Class<?>, InterceptorChain> chains = new HashMap<>();

    private RpcClient(Application application, RpcConfig config) {
        this.config = config;
        this.context = new RpcContext(application, config);
        this.session = new RpcSession(context);
    }

    /** A later init starts over with the new config: interceptors are added again after it. */
    public static synchronized void init(Application application, RpcConfig config) {
        RpcClient old = instance;
        instance = new RpcClient(application, config);
        // quitSafely lets the old send thread finish the messages already due and then stops it,
        // so the replaced session's thread does not linger.
        if (old != null) old.session.sendHandler.getLooper().quitSafely();
    }

    public static void addInterceptor(Interceptor interceptor, Class<?>[] services) {
        RpcClient client = require();
        // A null or empty array means every service.
        if (services == null || services.length == 0) {
            client.context.addRequestInterceptor(interceptor);
            return;
        }
        for (Class<?> service : services) {
            client.chainFor(service).addInterceptor(interceptor);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> service) {
        RpcClient client = require();
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new RpcInvocationHandler(service, client.session, client.chainFor(service)));
    }

    /**
     * Synchronized because addInterceptor and create can race on the plain HashMap. The same class
     * always gets the same chain object, so interceptors added before or after create reach the
     * proxy's handler.
     */
    private synchronized InterceptorChain chainFor(Class<?> service) {
        InterceptorChain chain = chains.get(service);
        if (chain == null) {
            chain = new InterceptorChain(context);
            chains.put(service, chain);
        }
        return chain;
    }

    private static RpcClient require() {
        RpcClient client = instance;
        if (client == null) throw new IllegalStateException("RpcClient.init has not run");
        return client;
    }
}
