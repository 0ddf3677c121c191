package app.analytics.event.helper;

import android.util.Log;

import app.params.ParamsBuilder;

/**
 * Sends an analytics event built by a ParamsBuilder: its name and parameters as JSON.
 */
public final class AppInfoHelper {
    public static void report(ParamsBuilder builder) {
        Log.i("AppLog", builder.name + " " + builder.params.toJson());
    }
}
