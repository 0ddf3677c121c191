package deviceregister.core;

import android.content.Context;

/** The advertising id; the watch has no advertising id service, so there is none. */
public final class GoogleAid {
    public static String getAdId(Context context) {
        return null;
    }
}
