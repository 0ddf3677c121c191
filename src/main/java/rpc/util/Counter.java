/*
 * Plain holder pairing an AtomicInteger that starts at initial with the initial value and an extra
 * mark value, all public and mutable.
 */
package rpc.util;

import java.util.concurrent.atomic.AtomicInteger;

public class Counter {
    public AtomicInteger count;
    public int initial;
    public int mark;

    public Counter(int initial, int mark) {
        this.count = new AtomicInteger(initial);
        this.initial = initial;
        this.mark = mark;
    }
}
