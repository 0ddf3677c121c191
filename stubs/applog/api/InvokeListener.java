package applog.api;

/** Stand-in for the analytics SDK's ready-callback type. */
public interface InvokeListener {
}
