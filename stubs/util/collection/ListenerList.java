package util.collection;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's listener list (no registry serves it): listeners in the order added,
 * iterated over a snapshot so a listener may be added while others are being notified.
 */
public final class ListenerList<T> implements Iterable<T> {
    private final CopyOnWriteArrayList<T> items = new CopyOnWriteArrayList<>();

    public void add(T listener) {
        items.add(listener);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
