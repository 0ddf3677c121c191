package e.a.q;

import android.content.Context;

/**
 * Stand-in for the outside reader of the channel block that the store build writes into the APK's
 * signature area. An app not installed from such an APK (as under Robolectric) has no block:
 * a(context) gives null, and PropertiesHelper falls back to assets/ss.properties.
 */
public final class b {
    public static String a(Context context) {
        return null;
    }
}
