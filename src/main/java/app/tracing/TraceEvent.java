/*
 * Empty trace event type, returned when a session starts a named span.
 */
package app.tracing;

public interface TraceEvent extends TraceBase {

}
