package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.executor.AppExecutors;
import kotlin.jvm.functions.Function0;

/**
 * Lifecycle-bound launching of a block.
 */
public final class AppInfoHelper {
    /**
     * Runs block now when lifecycle is null; otherwise on the main thread once the lifecycle is at
     * least STARTED, and never if it is destroyed first.
     */
    public static void launch(final Lifecycle lifecycle, final Function0 block) {
        if (lifecycle == null) {
            block.invoke();
            return;
        }
        AppExecutors.INSTANCE.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                lifecycle.addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        Lifecycle.State state = lifecycle.getCurrentState();
                        if (state.isAtLeast(Lifecycle.State.STARTED)) {
                            lifecycle.removeObserver(this);
                            block.invoke();
                        } else if (state == Lifecycle.State.DESTROYED) {
                            lifecycle.removeObserver(this);
                        }
                    }
                });
            }
        });
    }
}
