/*
 * Empty trace signal type sharing the trace base interface.
 */
package app.tracing;

public interface TraceSignal extends TraceBase {

}
