package app.dispatch.settings;

import app.platform.common.core.dispatch.store.Event;

import org.json.JSONObject;

/**
 * Stand-in for the settings SDK's answer of a settings request.
 */
public class SettingsResult {
    public boolean success;
    public Event data;
    public JSONObject vidInfo;
    public String ctxInfos;
}
