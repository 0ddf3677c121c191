/*
 * Turns Android low-memory and trim callbacks into FrescoHelper cache clears and event reports,
 * logging each call under the FrescoHelper tag; configuration changes do nothing.
 */
package app.fresco.helper;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.bytedance.common.utility.Logger;


/**
 * Every path here ends in a reported event. All levels except
 * TRIM_MEMORY_UI_HIDDEN also clear the memory caches and report the ClearImageMemoryCache tag.
 */
public final class FrescoMemoryTrimCallbacks implements ComponentCallbacks2 {
    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onLowMemory() {
        Logger.i("FrescoHelper", "FrescoHelper onLowMemory");
        // Low memory clears the memory caches as the heavier trim levels.
        FrescoHelper.clearMemoryCaches();
        FrescoHelper.reportEvent("ClearImageMemoryCache");
        // SystemLowMemory is reported after the clear event, so the two arrive in that order.
        FrescoHelper.reportEvent("SystemLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        Logger.i("FrescoHelper", "FrescoHelper onTrimMemory, level is " + level);
        switch (level) {
            case TRIM_MEMORY_COMPLETE:
            case TRIM_MEMORY_MODERATE:
            case TRIM_MEMORY_BACKGROUND:
                // The log text names TRIM_MEMORY_COMPLETE for MODERATE and BACKGROUND too, so read
                // the level printed by the first log line.
                Logger.i("FrescoHelper", "FrescoHelper trimMemory: TRIM_MEMORY_COMPLETE");
                FrescoHelper.clearMemoryCaches();
                FrescoHelper.reportEvent("ClearImageMemoryCache");
                break;
            // UI_HIDDEN keeps the caches; only this log line and the final event follow.
            case TRIM_MEMORY_UI_HIDDEN:
                Logger.i("FrescoHelper", "FrescoHelper trimMemory: TRIM_MEMORY_UI_HIDDEN");
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
            case TRIM_MEMORY_RUNNING_LOW:
            case TRIM_MEMORY_RUNNING_MODERATE:
                Logger.i("FrescoHelper", "FrescoHelper trimMemory: TRIM_MEMORY_RUNNING_CRITICAL");
                FrescoHelper.clearMemoryCaches();
                FrescoHelper.reportEvent("ClearImageMemoryCache");
                break;
        }
        // Runs for every level, listed or not: TRIM_MEMORY_COMPLETE, which is 80, reports
        // SystemTrimMemory80.
        FrescoHelper.reportEvent("SystemTrimMemory" + level);
    }
}
