/*
 * Holds startup task periods back until the user has agreed to the privacy terms. The static
 * initializer reads the agreed-privacy flag from LaunchPrefs, sets suspended to its inverse, and
 * copies the flag into ForegroundCallbacks and TraceConfig. While suspended is true, dispatch only
 * queues the period. Otherwise it appends the period and drains the whole queue.
 */
package app.init2;

import com.bytedance.common.utility.Logger;

import app.lifecycle.ActivityTracker.ForegroundCallbacks;
import app.prefs3.LaunchPrefs;
import app.trace.TraceConfig;
import app.init.TaskManager;
import task.scheduler.model.TaskPeriod;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.jvm.internal.Intrinsics;

public final class InitTaskBarrier {
    public static final InitTaskBarrier INSTANCE = new InitTaskBarrier();
    public static final LinkedList<TaskPeriod> pendingTasks;
    public static volatile boolean suspended;

    public final void dispatch(TaskPeriod period) {
        if (period == null) {
            Intrinsics.checkParameterIsNotNull(period, "period");
            throw null;
        }
        if (InitTaskBarrier.suspended) {
            InitTaskBarrier.pendingTasks.add(period);
        } else {
            // Periods queued while suspended run first, in arrival order, once the barrier is
            // lifted.
            pendingTasks.add(period);
            while (!pendingTasks.isEmpty()) {
                TaskPeriod next = pendingTasks.poll();
                // Each period goes through runPeriodAsync and then runPeriodSync before the next
                // one is polled.
                TaskManager.runPeriodAsync(next);

                TaskManager.runPeriodSync(next);
            }
        }
    }

    static {
        new LinkedList<>();
        new ConcurrentLinkedQueue<>();
        pendingTasks = new LinkedList<>();

        boolean agreePrivacy = LaunchPrefs.INSTANCE.getAgreedPrivacy();
        boolean suspend = !agreePrivacy;
        Logger.i("InitTaskBarrier", "Suspend init task: " + suspend);
        // 如果没同意直接挂起
        suspended = suspend;
        ForegroundCallbacks.tracingEnabled = agreePrivacy;
        // TraceConfig.initialized receives suspended, so it is true exactly when consent is
        // missing.
        TraceConfig.initialized = suspended;
    }
}
