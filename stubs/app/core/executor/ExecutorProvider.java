package app.core.executor;

import android.os.Handler;

/** Stand-in for the APM SDK's executor provider. */
public interface ExecutorProvider {
    Handler getExecutor();
}
