/*
 * Holds a LinkedList of items next to a capacity value; adding to items does not check capacity.
 */
package app.util.collection;

import java.util.LinkedList;

public class SizedList<T> {
    public int capacity;

    public LinkedList<T> items = new LinkedList<>();

    public SizedList(int capacity){
        this.capacity = capacity;
    }
}
