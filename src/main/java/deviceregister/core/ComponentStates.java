/*
 * Maps PackageManager component enabled-state constants to short names for logging.
 */
package deviceregister.core;

import android.content.pm.PackageManager;

/** Names of the package manager's component enabled states, for logs. */
public final class ComponentStates {
    public static String describe(int state) {
        switch (state) {
            case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT:
                return "DEFAULT";
            case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
                return "ENABLED";
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
                return "DISABLED";
            // Any other value, such as DISABLED_USER or DISABLED_UNTIL_USED, is logged as its
            // plain number.
            default:
                return String.valueOf(state);
        }
    }
}
