/*
 * Holds process-wide task state and runs lifecycle periods with error reporting. init must run
 * first: it stores the TaskConfig and makes sure the config carries an executor, which is also
 * published in the static field. The runPeriod methods hand a TaskPeriod to PeriodScheduler and
 * report any failure with its stack trace. They then rethrow the failure or swallow it, depending
 * on reportOnlyOnError in the stored config.
 */
package app.init;

import android.app.Activity;
import android.util.Log;

import task.scheduler.config.InitThreadFactory;
import task.scheduler.config.TaskConfig;
import task.scheduler.model.TaskPeriod;
import app.timing.ExceptionReporter;
import app.timing.ReportEvent;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class TaskManager {
    /**
     * A weak reference does not keep the Activity from being garbage-collected.
     */
    public static WeakReference<Activity> currentActivity = null;
    public static ThreadPoolExecutor executor = null;
    public static final TaskManager INSTANCE = new TaskManager();
    public static WeakReference<Activity> resumedActivity = null;
    public static TaskConfig config;

    public static final void setConfig(TaskConfig cfg) {
        config = cfg;
    }

    /**
     * Keeps the config and builds the pool that runs the async init tasks.
     */
    public static final void init(TaskConfig cfg) {
        setConfig(cfg);
        // A caller-supplied executor is kept as it is. A built one is written back into the
        // config, so a second init with the same config reuses it.
        if (cfg.executor == null) {
            // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
            // past corePoolSize and extra tasks wait in the queue. corePoolSize must be positive
            // or the constructor throws.
            cfg.executor = new ThreadPoolExecutor(cfg.corePoolSize, cfg.corePoolSize, 30L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(), cfg.threadFactory != null ? cfg.threadFactory : new InitThreadFactory());
            // Lets even core threads exit after 30 idle seconds, so an idle pool ends up holding
            // no threads.
            cfg.executor.allowCoreThreadTimeOut(true);
        }
        executor = cfg.executor;
    }

    /**
     * Requires config to be set beforehand, because the failure path reads it.
     */
    public static final void runPeriodSync(TaskPeriod period) {
        try {
            try {
                PeriodScheduler.INSTANCE.run(period, true);
            } catch (Exception exception) {
                exception.printStackTrace();
                // JSONObject.put can throw the checked JSONException, and the outer catch routes
                // that through rethrow as well.
                ExceptionReporter.trace.report(ReportEvent.ON_PERIOD_EXCEPTION, period.name(), (new JSONObject()).put("exception_detail", Log.getStackTraceString(exception)));

                // If reportOnlyOnError is false, the exception propagates. If it is true, the
                // exception is reported again under a tagged name and swallowed.
                if (!config.reportOnlyOnError) {
                    throw exception;
                }

                ExceptionReporter.trace.report(exception, new StringBuilder().append("ON_PERIOD_EXCEPTION:").append(period.name()).toString());

            }
        } catch (Throwable thrown) {
            // Every throwable leaves unchanged and unwrapped; the return type only lets this be
            // written as a throw statement.
            throw rethrow(thrown);
        }
    }

    public static final void runPeriodAsync(TaskPeriod period) {
        try {
            boolean debug = config.debug;
            try {
                // Same handling as runPeriodSync; only the boolean passed to the scheduler
                // differs.
                PeriodScheduler.INSTANCE.run(period, false);
            } catch (Exception exception) {
                exception.printStackTrace();
                ExceptionReporter.trace.report(ReportEvent.ON_PERIOD_EXCEPTION, period.name(), (new JSONObject()).put("exception_detail", Log.getStackTraceString(exception)));

                if (!config.reportOnlyOnError) {
                    throw exception;
                }

                ExceptionReporter.trace.report(exception, new StringBuilder().append("ON_PERIOD_EXCEPTION:").append(period.name()).toString());
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T erases to Throwable, so the cast performs no runtime check and cannot fail.
        throw (T) thrown;
    }
}
