/*
 * Fans lifecycle events out to registered period events. A shared static map links each
 * LifecycleEvent to a list of PeriodEvent objects, and dispatch triggers that list in order.
 * dispatch$default settles the boolean argument before delegating to dispatch.
 */
package app.init;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import task.scheduler.model.LifecycleEvent;
import task.scheduler.model.PeriodEvent;

/**
 * 派发生命周期事件
 */
public final class PeriodDispatcher {
    public static final PeriodDispatcher INSTANCE = new PeriodDispatcher();
    /**
     * Insertion-ordered, unsynchronized and shared by every caller, so registration and dispatch
     * must not run concurrently.
     */
    public static final Map<LifecycleEvent, List<PeriodEvent>> listeners = new LinkedHashMap<LifecycleEvent, List<PeriodEvent>>();
    public static volatile boolean debugMode = false;
    public static volatile boolean enabled = false;

    public static void dispatch$default(PeriodDispatcher periodDispatcher, LifecycleEvent lifecycleEvent, boolean flag, int mask) {
        // Bit 2 of the mask replaces the caller's flag with false: mask 2 gives false, and mask 0
        // keeps the passed flag.
        if ((mask & 2) != 0) {
            flag = false;
        }
        periodDispatcher.dispatch(lifecycleEvent, flag);
    }

    public final void dispatch(LifecycleEvent lifecycleEvent, boolean flag) {
        // An event with no registered list is a no-op; otherwise each PeriodEvent is triggered in
        // list order on the calling thread.
        List<PeriodEvent> events = listeners.get(lifecycleEvent);
        if (events != null) {
            Iterator<PeriodEvent> iterator = events.iterator();
            while (iterator.hasNext()) {
                iterator.next().trigger();
            }
        }
    }
}
