package deviceregister.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The preferences file that keeps the registration ids and config state. */
public final class PrefsUtils {
    public static final String prefsName = "device_register_prefs";

    public static String getPrefsName() {
        return prefsName;
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
