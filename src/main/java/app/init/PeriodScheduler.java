package app.init;

import android.util.Log;

import java.util.concurrent.ThreadPoolExecutor;

import npth.util.NptUtils;

import task.scheduler.model.TaskInfo;
import task.scheduler.model.TaskPeriod;

/**
 * 分阶段调度: runs InitTaskManager's graph period by period. run(period, false) opens the period
 * (finishes its "_START" marker) and hands each ready async task to TaskConfig's pool; run(period,
 * true) runs the ready main-thread tasks on the caller until the period's "_END" marker has run.
 * A task runs once its dependencies have finished, if it is meant for this process
 * (NptUtils.matchesConfigItem).
 */
public final class PeriodScheduler {
    public static final PeriodScheduler INSTANCE = new PeriodScheduler();
    public static final String TAG = "PeriodScheduler";

    public InitTaskManager taskManager = new InitTaskManager();
    /** The first failure of an async task, rethrown on the main thread by the next run. */
    public volatile Throwable asyncFailure;

    /**
     * Collects a fresh graph for this start of the application (a host such as Robolectric may
     * start it more than once in one process).
     */
    public void initTasks() {
        TaskCollectorManager.initTaskIndexes.clear();
        taskManager = new InitTaskManager();
        taskManager.collectTasks();
        asyncFailure = null;
    }

    public void run(TaskPeriod period, boolean sync) throws Throwable {
        throwAsyncFailure();
        if (!sync) {
            TaskInfo start = taskManager.taskMap.get(period.name() + "_START");
            if (start != null && !start.finished) {
                Log.i(TAG, "period marker " + start.taskId);
                taskManager.finishTask(start);
            }
            dispatchAsyncTasks();
            return;
        }
        TaskInfo end = taskManager.taskMap.get(period.name() + "_END");
        long deadline = System.currentTimeMillis() + TaskManager.config.timeout;
        while (end != null && !end.finished) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                throw new IllegalStateException(period.name() + " did not end within "
                        + TaskManager.config.timeout + "ms, waiting for " + taskManager.getDependencies(end.taskId));
            }
            runSyncTask(taskManager.pollSyncTask(Math.min(left, 50L)));
            throwAsyncFailure();
        }
        // main-thread tasks that became ready in this period without waiting on its end
        TaskInfo task;
        while ((task = taskManager.pollSyncTask(0L)) != null) {
            runSyncTask(task);
        }
        throwAsyncFailure();
    }

    private void runSyncTask(TaskInfo task) {
        // a period's start marker is finished by run(period, false) when the app reaches it
        if (task != null && !(NptUtils.isInitSchedulerTask(task) && task.taskId.endsWith("_START"))) {
            execute(task);
        }
    }

    private void throwAsyncFailure() throws Throwable {
        Throwable failure = asyncFailure;
        if (failure != null) {
            asyncFailure = null;
            throw failure;
        }
    }

    public void dispatchAsyncTasks() {
        ThreadPoolExecutor executor = TaskManager.config.executor;
        TaskInfo task;
        while ((task = taskManager.pollAsyncTask(0L)) != null) {
            final TaskInfo next = task;
            executor.execute(() -> {
                try {
                    execute(next);
                } catch (Throwable t) {
                    Log.e(TAG, "task failed: " + next.taskId, t);
                    if (asyncFailure == null) {
                        asyncFailure = t;
                    }
                    taskManager.finishTask(next);
                }
            });
        }
    }

    public void execute(TaskInfo task) {
        long start = System.currentTimeMillis();
        if (NptUtils.isInitSchedulerTask(task)) {
            Log.i(TAG, "period marker " + task.taskId);
        } else if (!NptUtils.matchesConfigItem(task)) {
            Log.i(TAG, "not for this process, skipped: " + task.taskId);
        } else {
            Runnable runnable;
            try {
                runnable = (Runnable) Class.forName(task.moduleName).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(task.moduleName, e);
            }
            runnable.run();
            Log.i(TAG, "ran " + task.taskId + " on " + Thread.currentThread().getName()
                    + " in " + (System.currentTimeMillis() - start) + "ms");
        }
        taskManager.finishTask(task);
        dispatchAsyncTasks();
    }
}
