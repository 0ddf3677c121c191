package sdk.tracking.applog.device.util;

/** Receives the register's id-change events (see EventReporter). */
public interface EventCallback {
}
