/*
 * Implements Fresco's ImageCacheStatsTracker by writing one debug line per callback through Logger
 * under the Fresco tag. No counts are kept and no argument is stored. Each callback that receives
 * a key or a cache only checks it for null, which throws from the Kotlin Intrinsics check, before
 * logging.
 */
package app.fresco.helper;

import com.bytedance.common.utility.Logger;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.cache.ImageCacheStatsTracker;

import kotlin.jvm.internal.Intrinsics;

public final class FrescoCacheStatsTracker implements ImageCacheStatsTracker {

    /**
     * Log tag for every line below; each message starts with HImageCacheStatsTracker and names the
     * callback.
     */
    public final String tag = "Fresco";

    @Override
    public void onStagingAreaHit(CacheKey cacheKey) {
        // A null key throws instead of logging, so a caller reporting a hit must pass the key that
        // was hit.
        if (cacheKey == null) {
            Intrinsics.checkParameterIsNotNull(cacheKey, "cacheKey");
            throw null;
        }
        Logger.d(tag, "HImageCacheStatsTracker onStagingAreaHit");
    }

    /**
     * Miss callbacks take no argument and cannot fail a null check.
     */
    @Override
    public void onStagingAreaMiss() {
        Logger.d(tag, "HImageCacheStatsTracker onStagingAreaMiss");
    }

    @Override
    public void onMemoryCacheHit(CacheKey cacheKey) {
        if (cacheKey == null) {
            Intrinsics.checkParameterIsNotNull(cacheKey, "cacheKey");
            throw null;
        }
        Logger.d(tag, "HImageCacheStatsTracker onMemoryCacheHit");
    }

    @Override
    public void onMemoryCacheMiss() {
        Logger.d(tag, "HImageCacheStatsTracker onMemoryCacheMiss");
    }

    /**
     * Put events carry no key, so the log cannot tell which entry was stored.
     */
    @Override
    public void onMemoryCachePut() {
        Logger.d(tag, "HImageCacheStatsTracker onMemoryCachePut");
    }

    @Override
    public void onDiskCacheHit(CacheKey cacheKey) {
        if (cacheKey == null) {
            Intrinsics.checkParameterIsNotNull(cacheKey, "cacheKey");
            throw null;
        }
        Logger.d(tag, "HImageCacheStatsTracker onDiskCacheHit");
    }

    @Override
    public void onDiskCacheMiss() {
        Logger.d(tag, "HImageCacheStatsTracker onDiskCacheMiss");
    }

    /**
     * Logged at the same debug level as hits and misses, with no exception or key attached.
     */
    @Override
    public void onDiskCacheGetFail() {
        Logger.d(tag, "HImageCacheStatsTracker onDiskCacheGetFail");
    }

    @Override
    public void onBitmapCacheHit(CacheKey cacheKey) {
        if (cacheKey == null) {
            Intrinsics.checkParameterIsNotNull(cacheKey, "cacheKey");
            throw null;
        }
        Logger.d(tag, "HImageCacheStatsTracker onBitmapCacheHit");
    }

    @Override
    public void onBitmapCacheMiss() {
        Logger.d(tag, "HImageCacheStatsTracker onBitmapCacheMiss");
    }

    @Override
    public void onBitmapCachePut() {
        Logger.d(tag, "HImageCacheStatsTracker onBitmapCachePut");
    }

    @Override
    public void registerEncodedMemoryCache(CountingMemoryCache<?, ?> encodedMemoryCache) {
        // The cache reference is checked and then dropped, so registering gives this tracker no
        // later access to cache sizes.
        if (encodedMemoryCache == null) {
            Intrinsics.checkParameterIsNotNull(encodedMemoryCache, "encodedMemoryCache");
            throw null;
        }
        Logger.d(tag, "HImageCacheStatsTracker registerEncodedMemoryCache");
    }

    @Override
    public void registerBitmapMemoryCache(CountingMemoryCache<?, ?> bitmapMemoryCache) {
        if (bitmapMemoryCache == null) {
            Intrinsics.checkParameterIsNotNull(bitmapMemoryCache, "bitmapMemoryCache");
            throw null;
        }
        Logger.d(tag, "HImageCacheStatsTracker registerBitmapMemoryCache");
    }
}
