/*
 * Trace modes; BATCH is currently the only constant.
 */
package app.tracing;

public enum TraceMode {


    BATCH;
}
