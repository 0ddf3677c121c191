/*
 * Base for named monitoring collectors, each of which registers itself with the MonitorManager
 * singleton when built and holds a level and a lifecycle state. A level change goes through
 * scheduleRefresh, which enqueues a task on the default dispatcher. That task calls applyLevel
 * only after begin has set the start state and only when the level really differs. It does nothing
 * once the state is destroyed.
 */
package app.looper.monitor;

import android.util.Pair;

import app.looper.dispatch.DefaultDispatchers;
import app.looper.dispatch.Dispatcher;
import app.looper.dispatch.Task;
import npth.util.NptUtils;

public abstract class Collector {
    public int level = 1;
    public String collectorName;
    public Dispatcher dispatcher;
    /**
     * States are ordered with destroyed as the only negative value, so begin and the refresh task
     * test with comparisons instead of equality.
     */
    public int state = STATE_INIT;
    private static final int STATE_DESTROY = -1;
    private static final int STATE_INIT = 0;
    private static final int STATE_START = 2;

    public Collector(int level, String collectorName) {
        this.collectorName = collectorName;
        this.level = level;
        MonitorManager.getInstance().addListener(this);
        this.dispatcher = DefaultDispatchers.getDispatcher();
    }

    public Pair<String, ?> dumpData() {
        return null;
    }

    public void begin() {
        if (state < 0) {
            throw new IllegalStateException("collector has destroyed, can not start.");
        }
        state = STATE_START;
    }

    public Pair<String, ?> dumpDataRange(long startTime, long endTime) {
        return null;
    }

    public abstract void applyLevel(int level);

    public final void scheduleRefresh(final int newLevel) {
        Task task = NptUtils.newTask("refreshConfig", new Runnable() {
            @Override
            public void run() {
                //destroy
                if (state <= STATE_DESTROY) {
                    return;
                }
                //start
                if (state == STATE_START && level != newLevel) {
                    // Nothing here assigns level, so unless applyLevel updates it, each later
                    // refresh to the same newLevel calls applyLevel again.
                    applyLevel(newLevel);
                }
            }
        });
        // With no dispatcher the refresh is dropped, not run inline.
        if (this.dispatcher != null) {
            this.dispatcher.enqueue(task);
        }
    }
}
