package e.a.f.c.k;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Stand-in for the outside weak container that ActivityTracker keeps its activities and listeners
 * in: entries are held weakly (map e), iteration walks a snapshot, so a listener may remove itself.
 */
public final class a<T> implements Iterable<T> {
    public final WeakHashMap<T, Boolean> e = new WeakHashMap<>();

    public void add(T item) {
        e.put(item, Boolean.TRUE);
    }

    public void remove(T item) {
        e.remove(item);
    }

    @Override
    public Iterator<T> iterator() {
        return new ArrayList<>(e.keySet()).iterator();
    }
}
