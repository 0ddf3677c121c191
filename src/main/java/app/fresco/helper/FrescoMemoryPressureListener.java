package app.fresco.helper;

import com.bytedance.common.utility.Logger;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;

public final class FrescoMemoryPressureListener implements MemoryTrimmable {
    @Override
    public void trim(MemoryTrimType level) {
        // Only these three levels act; any other value does nothing.
        if (level == MemoryTrimType.OnCloseToDalvikHeapLimit
                || level == MemoryTrimType.OnSystemLowMemoryWhileAppInBackground
                || level == MemoryTrimType.OnSystemMemoryCriticallyLowWhileAppInForeground) {

            // A Throwable from either call is logged and not rethrown.
            try {
                Logger.i("FrescoHelper", "FrescoHelper app memory trim, clearMemoryCaches");
                FrescoHelper.clearMemoryCaches();
                FrescoHelper.reportEvent("ClearImageMemoryCache");

            } catch (Throwable e) {
                Logger.e("FrescoHelper", "FrescoHelper app memory trim, fail", e);
            }
        }
    }
}
