/*
 * An EventCallback that also receives one event as category, tag, label, two long values, a
 * non-interaction flag and extra JSON.
 */
package sdk.tracking.applog.base.event;

import org.json.JSONObject;

import sdk.tracking.applog.device.util.EventCallback;

public interface EventReporter extends EventCallback {
    void onEvent(String category, String tag, String label, long value, long extValue, boolean nonInteraction, JSONObject extJson);
}
