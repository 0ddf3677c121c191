/*
 * Receiver of dispatched events, called through onEvent by EntryDispatcher.
 */
package app.dispatch;

import app.dispatch.event.Event;

public interface Listener {
  void onEvent(Event event);
}
