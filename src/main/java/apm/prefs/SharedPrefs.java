package apm.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the monitoring modules' private preference files.
 */
public final class SharedPrefs {
    public static SharedPreferences get(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
