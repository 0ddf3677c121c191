package app.fresco.helper;

import com.bytedance.common.utility.Logger;

import e.h.c.g.b;
import e.h.c.g.c;
import e.h.h.m.l;

public final class FrescoMemoryPressureListener implements c {
    @Override
    public void a(b level) {
        // Only these three levels act; any other b value does nothing.
        if (level == b.OnCloseToDalvikHeapLimit
                || level == b.OnSystemLowMemoryWhileAppInBackground
                || level == b.OnSystemMemoryCriticallyLowWhileAppInForeground) {

            // A Throwable from l.b or l.d is logged and not rethrown.
            try {
                Logger.i("FrescoHelper", "FrescoHelper app memory trim, clearMemoryCaches");
                l.b();
                l.d("ClearImageMemoryCache");

            } catch (Throwable e) {
                Logger.e("FrescoHelper", "FrescoHelper app memory trim, fail", e);
            }
        }
    }
}
