/*
 * Runnable that pairs a map entry with an event; running it casts the entry's key to Listener and
 * calls onEvent with that event.
 */
package app.dispatch;

import app.dispatch.event.Event;

import java.util.Map;

public final class EntryDispatcher implements java.lang.Runnable {
  public final java.util.Map.Entry entry;

  public final Event event;

  public EntryDispatcher(Map.Entry entry, Event event) {
    this.entry = entry;
    this.event = event;
  }

  public void run() {
     ((Listener)entry.getKey()).onEvent(event);
  }
}
