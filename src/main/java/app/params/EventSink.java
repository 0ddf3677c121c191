/*
 * Event receiver built from a ParamSource, taking each event by name through onEvent.
 */
package app.params;

public class EventSink {
    public EventSink(ParamSource config) {

    }
    public void onEvent(String eventName) {

    }
}
