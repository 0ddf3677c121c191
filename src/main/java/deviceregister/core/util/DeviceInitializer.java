package deviceregister.core.util;

import android.content.Context;

/** Keeps the application context for the register helpers. */
public final class DeviceInitializer {
    public static void init(Context context) {
        AppUtils.context = context.getApplicationContext();
    }
}
