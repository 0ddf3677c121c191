/*
 * Declares no methods, so implementing it requires nothing.
 */
package app.monitor;

public interface MarkerInterface {
}
