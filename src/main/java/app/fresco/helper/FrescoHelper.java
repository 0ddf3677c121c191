package app.fresco.helper;

import com.bytedance.common.utility.Logger;
import com.facebook.drawee.backends.pipeline.Fresco;

/** What the trim callbacks call: clear Fresco's memory caches, and report the trim event. */
public final class FrescoHelper {
    private FrescoHelper() {
    }

    public static void clearMemoryCaches() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    public static void reportEvent(String event) {
        Logger.i("FrescoHelper", "event " + event);
    }
}
