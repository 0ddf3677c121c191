/*
 * Shared empty base type for the trace event and trace signal interfaces.
 */
package app.tracing;

public interface TraceBase {

}
