package app.analytics.event.helper;

import android.util.Log;

import app.params.ParamsBuilder;
import kotlin.Pair;

/**
 * Sends an analytics event built by a ParamsBuilder: its name and parameters as JSON.
 */
public final class AppInfoHelper {
    public static void report(ParamsBuilder builder) {
        Log.i("AppLog", builder.name + " " + builder.params.toJson());
    }

    public static void logEvent(String name) {
        report(ParamsBuilder.create(name));
    }

    /** The pairs are the event's parameters: key, then value. */
    public static void logEventWithParams(String name, Pair[] params) {
        ParamsBuilder builder = ParamsBuilder.create(name);
        for (Pair param : params) {
            builder.addParam(String.valueOf(param.getFirst()), String.valueOf(param.getSecond()));
        }
        report(builder);
    }
}
