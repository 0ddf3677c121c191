package e.q.a.b.event;

import org.json.JSONObject;

/** Stand-in for the analytics SDK's event record. */
public class ReportItem {
    public String name;
    public String tag;
    public String value;
    public long startTime;
    public long endTime;
    public boolean delayed;
    public boolean success;
    public long session;
    public long sequence;
    public JSONObject extra;
}
