package app.event;

import android.view.View;

import app.params.ParamCallback;
import e.q.a.b.event.AccountManager;
import e.q.a.b.event.EventConfig;
import e.q.a.b.event.EventQueue;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

/**
 * Event logging helpers: events go to eventSender once it is set (app.monitor.TaskGraph.init sets
 * it), and from there to the analytics SDK (AppLog).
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

    /**
     * Hands the event to the analytics SDK through the event queue: queued while the SDK has no
     * device id, flushed to it (in order) once it has one.
     */
    public static void logEvent(String name, JSONObject params) {
        EventQueue queue = EventQueue.getInstance();
        queue.add(name, null, null, 0L, System.currentTimeMillis(), true, params);
        if (!EventConfig.isInvalidId(AccountManager.getDeviceId())) {
            queue.flush();
        }
    }

    /** The debounced click listener of app.click.AppInfoHelper. */
    public static View.OnClickListener wrap(Function1 function) {
        return app.click.AppInfoHelper.wrap(function);
    }
}
