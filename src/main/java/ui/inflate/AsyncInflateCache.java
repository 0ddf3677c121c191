/*
 * Keeps views inflated ahead of time, keyed by position, for an activity to collect later.
 * preInflate queues an InflateTask on the inflate executor. That task inflates the layout and
 * stores the view in inflatedViews. takeInflatedView removes the stored view and hands it out.
 * Both sides lock the same ReentrantLock, so a take waits while an inflation holding the lock is
 * in progress.
 */
package ui.inflate;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import app.executor.AppExecutors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.jvm.internal.Intrinsics;

/**
 * 布局预加载 可以提高 View 的创建效率，但消耗额外的内存。如无必要 勿增实体
 */
public final class AsyncInflateCache {

    public static final AsyncInflateCache INSTANCE = new AsyncInflateCache();
    /**
     * Shared with InflateTask and guarded by lock, and every access here happens with the lock
     * held.
     */
    public final static SparseArray<View> inflatedViews = new SparseArray<>();
    public final static ReentrantLock lock = new ReentrantLock();

    /**
     * Returns null when no view is stored for this position, so the caller must inflate the layout
     * itself in that case.
     */
    public final View takeInflatedView(Activity activity, int position) {
        View view = null;
        if (activity == null) {
            throw new NullPointerException("activity");
        } else {
            Lock cacheLock = AsyncInflateCache.lock;
            cacheLock.lock();

            try {
                if (AsyncInflateCache.inflatedViews.indexOfKey(position) < 0) {
                    Log.d("LegendAsyncInflate", position + " null");
                } else {
                    View targetView = AsyncInflateCache.inflatedViews.get(position);
                    Context context = targetView.getContext();
                    if (!(context instanceof MutableContextWrapper)) {
                        context = null;
                    }

                    MutableContextWrapper contextWrapper = (MutableContextWrapper) context;
                    if (contextWrapper != null) {
                        // Views are inflated against a MutableContextWrapper around the
                        // application, so rebasing it here lets the view reach the activity as its
                        // context.
                        contextWrapper.setBaseContext(activity);
                    }

                    view = targetView;
                    // Removing the entry hands each pre-inflated view out at most once, and a
                    // second take for the same position returns null.
                    AsyncInflateCache.inflatedViews.remove(position);
                }
            } finally {
                cacheLock.unlock();
            }
            return view;
        }
    }

    public final void preInflate(int position) {
        // The position is also used as the layout resource id by InflateTask.
        AppExecutors.INSTANCE.getInflateExecutor().submit(new InflateTask(position));
    }

}
