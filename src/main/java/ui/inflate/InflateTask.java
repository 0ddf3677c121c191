/*
 * Inflates one layout off the main thread and stores the result in AsyncInflateCache's shared map.
 * The lock is held for the whole run.
 */
package ui.inflate;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.SparseArray;
import android.view.View;
import app.base.BaseApplication;
import java.util.concurrent.locks.Lock;

public final class InflateTask implements Runnable {

    public final int position;

    @Override
    public final void run() {
        // Holding the shared lock across inflation makes takeInflatedView for any position wait
        // until this view is stored.
        Lock cacheLock = AsyncInflateCache.lock;
        cacheLock.lock();

        try {
            SparseArray<View> inflatedViews = AsyncInflateCache.inflatedViews;
            int key = this.position;
            ContextLayoutInflater.Companion companion = ContextLayoutInflater.COMPANION;
            // The wrapper lets takeInflatedView later swap the application base for an activity.
            Context appContext = new MutableContextWrapper(BaseApplication.companion.getInstance());
            int layoutId = this.position;
            View view = companion.inflate(appContext, layoutId);
            // SparseArray.append replaces an existing entry with the same key, so inflating one
            // position twice keeps the later view.
            inflatedViews.append(key, view);
        } finally {
            cacheLock.unlock();
        }
    }

    public InflateTask(int position){
        this.position = position ;
    }
}
