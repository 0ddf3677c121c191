/*
 * Runnable that calls its action only if the shared ActiveFlag is still false and the lifecycle is
 * absent or currently RESUMED; otherwise it does nothing.
 */
package app.executor;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import kotlin.jvm.functions.Function0;

public final class ResumedRunnable implements Runnable {
    public final Function0 action;
    public final ActiveFlag flag;
    public final Lifecycle lifecycle;

    public ResumedRunnable(ActiveFlag flag, Lifecycle lifecycle, Function0 action) {
        this.flag = flag;
        this.lifecycle = lifecycle;
        this.action = action;
    }

    @Override
    public final void run() {
        Lifecycle lifecycle;
        // A caller that sets flag.active before this runs cancels the action. The cast assumes
        // that a non-null lifecycle is a LifecycleRegistry.
        if (!this.flag.active && ((lifecycle = this.lifecycle) == null || ((LifecycleRegistry) lifecycle).getCurrentState() == Lifecycle.State.RESUMED)) {
            action.invoke();
        }
    }
}
