package app.params;

public class EventSink {
    public EventSink(EventConfig config) {

    }
    public void onEvent(String eventName) {

    }
}
