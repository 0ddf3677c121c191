package com.bytedance.services.apm.api;

import lib.core.apm.api.event.MonitorEvent;

import org.json.JSONObject;

/**
 * Stand-in for the APM SDK's agent service interface (found through ServiceLocator; the APM
 * upload service is not rebuilt, so nothing implements it here).
 */
public interface IApmAgent {
    void monitorEvent(MonitorEvent event);

    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);
}
