/*
 * Packages a lifecycle and a block as a Runnable; running it calls AppInfoHelper.launch with both,
 * so the call can be posted to run later.
 */
package app.executor;

import androidx.lifecycle.Lifecycle;
import app.lifecycle.AppInfoHelper;
import kotlin.jvm.functions.Function0;

public final class ResumeRunnable implements Runnable {
    public final Function0 block;
    public final Lifecycle lifecycle;

    public ResumeRunnable(Lifecycle lifecycle, Function0 block) {
        this.lifecycle = lifecycle;
        this.block = block;
    }

    @Override
    public final void run() {
        AppInfoHelper.launch(this.lifecycle, this.block);
    }
}
