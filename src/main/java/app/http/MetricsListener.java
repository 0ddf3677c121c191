/*
 * Receives a RequestMetrics together with the Request it belongs to.
 */
package app.http;

public interface MetricsListener {

    void report(RequestMetrics metrics, Request req);
}
