package app.common;

import org.json.JSONObject;

/**
 * Stand-in for the APM SDK's report record: data, its name and type, as handed to its sender.
 */
public final class ReportData {
    public final JSONObject data;
    public final String name;
    public final boolean sampled;
    public final String type;

    public ReportData(JSONObject data, String name, boolean sampled, String type) {
        this.data = data;
        this.name = name;
        this.sampled = sampled;
        this.type = type;
    }
}
