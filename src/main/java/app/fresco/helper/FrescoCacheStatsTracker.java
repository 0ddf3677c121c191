package app.fresco.helper;

import com.bytedance.common.utility.Logger;

import e.h.h.e.k;
import e.h.h.e.q_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * This class only writes debug logs under the tag Fresco. It keeps no counts and holds no cache
 * references.
 */
public final class FrescoCacheStatsTracker implements q_2 {

    public final String tag = "Fresco";

    @Override
    public void c(e.h.b.a.d cacheKey) {
        // A null key throws before anything is logged. The key is only checked, never read.
        if (cacheKey == null) {
            Intrinsics.throwParameterIsNullException("cacheKey");
            throw null;
        }
        Logger.d(tag, "HImageCacheStatsTracker onStagingAreaHit");
    }

    @Override
    public void a() {
        // Miss, put and get-fail callbacks take no arguments and only log.
        Logger.d(tag, "HImageCacheStatsTracker onStagingAreaMiss");
    }

    @Override
    public void b(e.h.b.a.d cacheKey) {
        if (cacheKey == null) {
            Intrinsics.throwParameterIsNullException("cacheKey");
            throw null;
        }
        Logger.d(tag, "HImageCacheStatsTracker onMemoryCacheHit");
    }

    @Override
    public void b() {
        Logger.d(tag, "HImageCacheStatsTracker onMemoryCacheMiss");
    }

    @Override
    public void e() {
        Logger.d(tag, "HImageCacheStatsTracker onMemoryCachePut");
    }

    @Override
    public void a(e.h.b.a.d cacheKey) {
        if (cacheKey == null) {
            Intrinsics.throwParameterIsNullException("cacheKey");
            throw null;
        }
        Logger.d(tag, "HImageCacheStatsTracker onDiskCacheHit");
    }

    @Override
    public void f() {
        Logger.d(tag, "HImageCacheStatsTracker onDiskCacheMiss");
    }

    @Override
    public void d() {
        Logger.d(tag, "HImageCacheStatsTracker onDiskCacheGetFail");
    }

    @Override
    public void d(e.h.b.a.d cacheKey) {
        if (cacheKey == null) {
            Intrinsics.throwParameterIsNullException("cacheKey");
            throw null;
        }
        Logger.d(tag, "HImageCacheStatsTracker onBitmapCacheHit");
    }

    @Override
    public void c() {
        Logger.d(tag, "HImageCacheStatsTracker onBitmapCacheMiss");
    }

    @Override
    public void g() {
        Logger.d(tag, "HImageCacheStatsTracker onBitmapCachePut");
    }

    @Override
    public void b(k<?, ?> encodedMemoryCache) {
        // Registration rejects null, but the cache passed in is not stored.
        if (encodedMemoryCache == null) {
            Intrinsics.throwParameterIsNullException("encodedMemoryCache");
            throw null;
        }
        Logger.d(tag, "HImageCacheStatsTracker registerEncodedMemoryCache");
    }

    @Override
    public void a(k<?, ?> bitmapMemoryCache) {
        if (bitmapMemoryCache == null) {
            Intrinsics.throwParameterIsNullException("bitmapMemoryCache");
            throw null;
        }
        Logger.d(tag, "HImageCacheStatsTracker registerBitmapMemoryCache");
    }
}
