/*
 * Runnable that holds a lifecycle and a block and passes both to AppInfoHelper.launch when it
 * runs, so the launch can be handed to a Handler or an executor.
 */
package app.executor;

import androidx.lifecycle.Lifecycle;
import app.lifecycle.AppInfoHelper;
import kotlin.jvm.functions.Function0;

public final class LaunchRunnable implements Runnable {
    public final Function0 block;
    public final Lifecycle lifecycle;

    public LaunchRunnable(Lifecycle lifecycle, Function0 block) {
        this.lifecycle = lifecycle;
        this.block = block;
    }

    @Override
    public final void run() {
        AppInfoHelper.launch(this.lifecycle, this.block);
    }
}
