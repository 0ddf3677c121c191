package com.bytedance.services.slardar.config;

import org.json.JSONObject;

/**
 * Stand-in for the APM SDK's remote config service interface.
 */
public interface IConfigManager {
    JSONObject getConfigJSON(String key);

    void registerConfigListener(e.a.u.b.a.a listener);
}
