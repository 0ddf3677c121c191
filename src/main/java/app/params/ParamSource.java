/*
 * Empty interface that serves as the configuration type an EventSink is built from.
 */
package app.params;

public interface ParamSource {
}
