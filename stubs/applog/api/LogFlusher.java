package applog.api;

/** Stand-in for the analytics SDK's flush call: no analytics is queued here, so nothing is sent. */
public final class LogFlusher {
    public static void flush() {
    }
}
