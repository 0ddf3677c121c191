package app.tiling;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * liveCount drops by one for each non-null item a() returns and rises by one for each a(b)
 * returning true, starting from zero.
 */
public class CountingPool<T> extends o.h.i.d<T> {

	public AtomicInteger liveCount = new AtomicInteger();


    ///////////////////////////////////////////////////////////////////////////
    // constructor
    ///////////////////////////////////////////////////////////////////////////

    public CountingPool(int max) {
        super(max);
    }


    ///////////////////////////////////////////////////////////////////////////
    // get, put
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public T a() {
        T b = super.a();
        if (b != null) {
            liveCount.getAndDecrement();
        }
        return b;
    }

    @Override
	public boolean a(T b) {
        if (super.a(b)) {
            liveCount.getAndIncrement();
            return true;
        } else {
            return false;
        }
    }
}
