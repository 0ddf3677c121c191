/*
 * Logs each event's name and JSON at debug level, then forwards both to AppInfoHelper.logEvent;
 * TaskGraph installs the shared INSTANCE as the event callback.
 */
package app.monitor;

import app.event.AppInfoHelper;
import app.params.ParamCallback;
import com.bytedance.common.utility.Logger;
import org.json.JSONObject;

public final class EventSender implements ParamCallback {
    public static final EventSender INSTANCE = new EventSender();

    public final void onEvent(String str, JSONObject jSONObject) {
        Logger.d("main-EventLogHelper", "name: " + str + ", json: " + jSONObject);
        AppInfoHelper.logEvent(str, jSONObject);
    }
}
