package app.diagnose.core.model;

/** Stands in for the diagnosis SDK's request: its JSON payload and where it came from. */
public class CheckRequest {
    public String json;
    public String source;
}
