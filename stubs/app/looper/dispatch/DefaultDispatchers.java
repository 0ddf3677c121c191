package app.looper.dispatch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the APM monitor collector's default dispatcher: tasks run on one background thread.
 */
public final class DefaultDispatchers {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> new Thread(r, "monitor-collector"));
    private static final Dispatcher DISPATCHER = EXECUTOR::execute;

    public static Dispatcher getDispatcher() {
        return DISPATCHER;
    }
}
