package app.dispatch.event;

/**
 * The event that EntryDispatcher hands to a Listener.
 */
public class Event {
}
