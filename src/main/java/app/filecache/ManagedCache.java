/*
 * Cache strategy whose store is an SpFileCache named by the config key, given a callback that
 * answers expiry checks with this object's isExpired, so the store applies the config's maxAge.
 */
package app.filecache;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ManagedCache extends CacheStrategy {
    public final SpFileCache store;

    public ManagedCache(CacheConfig cacheConfig) {
        super(cacheConfig);
        if (cacheConfig == null) {
            Intrinsics.checkParameterIsNotNull(cacheConfig, "config");
            throw null;
        }
        // tells the store whether a timestamp is past this cache's maximum age
        final class ExpiryCheck extends Lambda implements Function1 {
            ExpiryCheck() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                // The store supplies the timestamp as a boxed Number; the result is boxed to
                // Boolean.
                long timestamp = ((Number) obj).longValue();
                return ManagedCache.this.isExpired(timestamp);
            }
        }
        this.store = new SpFileCache(cacheConfig.key, new ExpiryCheck());
    }
}
