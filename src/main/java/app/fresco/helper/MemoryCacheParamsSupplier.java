/*
 * Sizes Fresco's memory cache from the app's memory class, which is read from ActivityManager on
 * each get call.
 */
package app.fresco.helper;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

import kotlin.jvm.internal.Intrinsics;

public final class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    public final ActivityManager activityManager;

    public MemoryCacheParamsSupplier(ActivityManager mActivityManager) {
        if (mActivityManager == null) {
            Intrinsics.checkParameterIsNotNull(mActivityManager, "mActivityManager");
            throw null;
        }
        activityManager = mActivityManager;
    }

    @Override
    public MemoryCacheParams get() {
        // Memory class is in megabytes, so 48 gives 50331648 bytes, which falls in the middle band
        // and yields 6291456.
        int upperBound = Math.min(this.activityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);
        int maxCacheSize = 0;
        if (upperBound < 33554432) {
            maxCacheSize = 4194304;
        } else if (upperBound < 67108864) {
            maxCacheSize = 6291456;
        } else if (Build.VERSION.SDK_INT < 26) {
            maxCacheSize = upperBound / 6;
        } else {
            maxCacheSize = upperBound / 4;
        }
        int maxNumCacheEntries = 256;
        // One eighth of the chosen size, 786432 in the middle band, is passed as the third
        // argument.
        int maxCacheSizeOnLowMemoryDevices = maxCacheSize / 8;
        return new MemoryCacheParams(maxCacheSize, maxNumCacheEntries, maxCacheSizeOnLowMemoryDevices, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
