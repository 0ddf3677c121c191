/*
 * Callback that receives the device id once it is known and non-empty.
 */
package app.executor;

import org.jetbrains.annotations.NotNull;

public interface DidListener {
    void onDidReady(@NotNull String did);
}
