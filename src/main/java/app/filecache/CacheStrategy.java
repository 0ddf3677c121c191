/*
 * Base for caches bound to a CacheConfig; isExpired is strict, so with maxAge 24 an entry exactly
 * 86,400,000 ms old is not yet expired.
 */
package app.filecache;

import kotlin.jvm.internal.Intrinsics;

public abstract class CacheStrategy {
    public final CacheConfig config;

    public CacheStrategy(CacheConfig config) {
        if (config == null) {
            Intrinsics.checkParameterIsNotNull(config, "config");
            throw null;
        }
        this.config = config;
    }

    // maxAge is given in hours
    public boolean isExpired(long timeStamp) {
        return System.currentTimeMillis() - timeStamp > this.config.maxAge * 3600 * 1000L;
    }
}
