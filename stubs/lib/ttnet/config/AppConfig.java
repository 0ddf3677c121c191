package lib.ttnet.config;

import android.content.Context;

/**
 * Stand-in for the TTNet SDK's config; Cronet is not available here.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isCronetOpen() {
        return false;
    }
}
