package e.a.u.b.a;

import org.json.JSONObject;

/**
 * Stand-in for the APM SDK's remote config listener interface (slardar IConfigListener), which
 * IConfigManager.registerConfigListener takes.
 */
public interface a {
    void onReady();

    void onRefresh(JSONObject config, boolean hasUpdate);
}
