package sdk.tracking.applog.device.util;

import org.json.JSONObject;

/** Told of register service faults (an invalid device id). */
public interface ServiceMonitor {
    void report(String service, String name, int status, JSONObject category, JSONObject metric);
}
