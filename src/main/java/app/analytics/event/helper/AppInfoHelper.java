package app.analytics.event.helper;

import app.params.ParamsBuilder;

/**
 * Sends an analytics event built by a ParamsBuilder: its name and parameters as JSON.
 */
public final class AppInfoHelper {
    public static void report(ParamsBuilder builder) {
        app.event.AppInfoHelper.logEvent(builder.name, builder.params.toJson());
    }

    public static void logEvent(String name) {
        report(ParamsBuilder.create(name));
    }
}
