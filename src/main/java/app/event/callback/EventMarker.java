/*
 * Empty marker interface with no methods; implementing it only tags a type.
 */
package app.event.callback;

public interface EventMarker {
}
