/*
 * A blocking FIFO queue that records queued items in a concurrent set. Calling add() with an item
 * that is already waiting returns false, and take() clears the record so the item can be queued
 * again.
 */
package app.tiling;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A blocking queue whose add() ignores items that are already queued.
 */
public class UniqueBlockingQueue<T> extends LinkedBlockingQueue<T> {

    public Set<T> queuedItems = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());

    @Override
    public boolean add(T t) {
        if (!queuedItems.add(t)) {
            return false;
        } else {
            return super.add(t);
        }
    }

    @Override
    public T take() throws InterruptedException {
        T item = super.take();
        queuedItems.remove(item);
        return item;
    }
}
