package app.diagnose.core.report.message;

/** Stands in for the diagnosis SDK's report message. */
public class Message2 {
    public int type;
    public int code;
    public boolean success;
    public String source;
    public String text;

    public Message2(int code, boolean success, String source, String text) {
        this.code = code;
        this.success = success;
        this.source = source;
        this.text = text;
    }
}
