/*
 * A queued record that carries a DataSink payload and adds no behavior.
 */
package e.q.a.b.event;

import app.monitor.core.report.event.sink.DataSink;

/**
 * A container element.
 */
public class ContainerRecord extends BaseRecord {
    public DataSink payload;
}
