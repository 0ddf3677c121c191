/*
 * On process exit, flushes pending logs and then holds the exit for one second; any failure is
 * swallowed.
 */
package app.monitor;

import applog.api.LogFlusher;
import crash.hook.ExitHook;

public final class DelayedWaiter implements ExitHook {
    public void onExit() {
        try {
            LogFlusher.flush();
            Thread.sleep(1000L);
        } catch (Exception unused) {
        }
    }
}
