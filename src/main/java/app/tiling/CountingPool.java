package app.tiling;

import androidx.core.util.Pools;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * liveCount drops by one for each non-null item acquire() returns and rises by one for each release(b)
 * returning true, starting from zero.
 */
public class CountingPool<T> extends Pools.SynchronizedPool<T> {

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
    public T acquire() {
        T b = super.acquire();
        if (b != null) {
            liveCount.getAndDecrement();
        }
        return b;
    }

    @Override
	public boolean release(T b) {
        if (super.release(b)) {
            liveCount.getAndIncrement();
            return true;
        } else {
            return false;
        }
    }
}
