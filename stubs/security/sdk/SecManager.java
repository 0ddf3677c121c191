package security.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the security SDK. Its licence check stays in force: this stand-in accepts no
 * licence, so init always refuses and the SDK never starts (nothing is registered for the app id).
 */
public final class SecManager {
    public static void init(Context context, SecConfig config) {
        if (!licenceAccepted(config)) {
            Log.w("SecManager", "licence refused for app id " + config.builder.appId + ": security SDK not started");
        }
    }

    /** No licence server is reachable from a stand-in, so no licence is ever accepted. */
    public static boolean licenceAccepted(SecConfig config) {
        return false;
    }
}
