package app.event;

import android.util.Log;
import android.view.View;

import app.params.ParamCallback;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

/**
 * Event logging helpers: events go to eventSender once it is set (app.monitor.TaskGraph.init sets
 * it), and from there to the event log.
 */
public final class AppInfoHelper {
    public static volatile ParamCallback eventSender;

    /** Sends an event without parameters; dropped while no sender is set. */
    public static void onEvent(String name) {
        ParamCallback sender = eventSender;
        if (sender != null) {
            sender.onEvent(name, new JSONObject());
        }
    }

    /** Writes the event to the event log. */
    public static void logEvent(String name, JSONObject params) {
        Log.i("AppLog", name + " " + params);
    }

    /** The debounced click listener of app.click.AppInfoHelper. */
    public static View.OnClickListener wrap(Function1 function) {
        return app.click.AppInfoHelper.wrap(function);
    }
}
