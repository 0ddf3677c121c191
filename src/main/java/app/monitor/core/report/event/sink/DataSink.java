package app.monitor.core.report.event.sink;

/** Where a queued record's payload goes. */
public interface DataSink {
}
