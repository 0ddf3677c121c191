package logupload.result;

/** Stand-in for the log upload SDK's result of a file source. */
public final class ConsumerResult {
    public final boolean success;
    public final String message;
    public final Object extra;

    public ConsumerResult(boolean success, String message, Object extra) {
        this.success = success;
        this.message = message;
        this.extra = extra;
    }
}
