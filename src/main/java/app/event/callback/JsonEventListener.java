/*
 * Callback interface that receives one event as a name, a type and a JSON payload.
 */
package app.event.callback;

import org.json.JSONObject;

public interface JsonEventListener {
  void onEvent(String eventName, String eventType, JSONObject jsonObject);
}
