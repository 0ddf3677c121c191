/*
 * ThreadPoolExecutor variant whose threads, core threads included, end once they have been idle
 * for the keep-alive time. A rejected task is handed to a new cached pool instead of throwing back
 * to the caller. AppExecutors builds its async, background, io and network pools from this class.
 */
package app.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class TimeoutThreadPoolExecutor extends ThreadPoolExecutor {

    public TimeoutThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, @NotNull TimeUnit unit, @NotNull BlockingQueue<Runnable> workQueue, @NotNull ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        Intrinsics.checkParameterIsNotNull(unit, "unit");
        Intrinsics.checkParameterIsNotNull(workQueue, "workQueue");
        Intrinsics.checkParameterIsNotNull(threadFactory, "threadFactory");
        // The handler holds no state, so one shared instance serves every pool built from this
        // class.
        setRejectedExecutionHandler(CachedRejectedHandler.INSTANCE);
        // This needs a keep-alive greater than zero, or ThreadPoolExecutor throws
        // IllegalArgumentException; AppExecutors passes 30 ms.
        allowCoreThreadTimeOut(true);
    }

    // Runs rejected tasks on a fresh cached pool instead of dropping them.
    public static final class CachedRejectedHandler implements RejectedExecutionHandler {
        @NotNull
        public static final CachedRejectedHandler INSTANCE = new CachedRejectedHandler();

        @Override
        public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            // Each rejection gets its own cached pool, and that pool's thread ends after 60
            // seconds idle.
            Executors.newCachedThreadPool().execute(runnable);
        }
    }
}
