/*
 * Static registry that resolves one instance per class, trying in order a cached instance, a
 * registered Factory used only once, two built-in implementations, and finally a class named after
 * the requested one with a __ServiceProxy suffix. putService caches the result, then fires and
 * removes any Callback waiting on that class.
 */
package service.locator;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.fenrozo.commonbusiness.settings.service.SettingsConfigProviderImpl;
import com.service.middleware.applog.ApplogService;
import com.ss.android.common.applog.ApplogServiceImpl;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceLocator {

    /**
     * A non-null entry here short-circuits every later lookup for that class.
     */
    public static final ConcurrentHashMap<Class, Object> instances = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Class, Factory<?>> factories = new ConcurrentHashMap<>();
    /**
     * At most one callback per class, used up by the first putService for that class.
     */
    public static final ConcurrentHashMap<Class, Callback> listeners = new ConcurrentHashMap<>();

    public static <T> T getService(Class<T> clazz) {
        @SuppressWarnings("unchecked")
        T service = (T)instances.get(clazz);
        // The first read takes no lock; the second read under the class-wide lock catches an
        // instance another thread stored in the meantime.
        if(service == null) {

            synchronized (ServiceLocator.class) {
                @SuppressWarnings("unchecked")
                T cached = (T) instances.get(clazz);
                if (cached != null) {
                    return cached;
                }
                Factory<?> factory = factories.get(clazz);
                if(factory != null) {
                    // clazz 能够定义在 factories 中间，那说明 clazz == T
                    @SuppressWarnings("unchecked")
                    T instance = (T) factory.create();
                    // Removed before the null check, so a factory that returns null is never
                    // retried and the lookup falls through.
                    factories.remove(clazz);
                    if(instance != null) {
                        putService(clazz, instance);
                        return instance;
                    }
                }

                // Built-in fallbacks for two services, cached the same way as factory results.
                if (clazz == SettingsConfigProvider.class) {
                    SettingsConfigProvider instance = new SettingsConfigProviderImpl();
                    putService(clazz, (T)instance);
                    return (T)instance;
                }

                if (clazz == ApplogService.class) {
                    ApplogService instance = new ApplogServiceImpl();
                    putService(clazz, (T)instance);
                    return (T)instance;
                }
            }

            // Fall back to the generated "<class name>__ServiceProxy" class
            synchronized (clazz) {
                // Example: requesting a.b.Foo loads a.b.Foo__ServiceProxy.
                String name = String.format("%s__ServiceProxy", clazz.getName());
                // Failure to load or instantiate the class, or a proxy that is not an
                // IServiceProxy, leaves service null; nothing is cached then, so the next call
                // tries again.
                try {
                    Class<?> proxyClass = Class.forName(name);
                    Object proxy = proxyClass.newInstance();
                    if (proxy instanceof IServiceProxy) {
                        service = (T) ((IServiceProxy) proxy).newInstance();
                    }
                } catch (Exception e) {
                    service = null;
                }
                if (null != service) {
                    putService(clazz, service);
                }
            }

        }

        return service;
    }

    /**
     * A later put overwrites the cached instance; the listener runs on the caller's thread before
     * it is removed.
     */
    public static <T> void putService(Class<T> clazz, T instance) {
        instances.put(clazz, instance);

        Callback<T> listener = (Callback<T>)listeners.get(clazz);
        if(listener != null) {
            listener.deliver(instance);
            listeners.remove(clazz);
        }
    }

}
