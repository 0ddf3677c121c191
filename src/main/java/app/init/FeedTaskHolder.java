package app.init;

import android.os.Handler;

import app.base.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import npth.util.NptUtils;
import task.scheduler.model.DelayTask;

/**
 * 首帧后任务: holds the dispatcher of the DelayTasks (TaskRegistry.delayTasks), which BaseActivity
 * starts on the first window focus.
 */
public final class FeedTaskHolder {
    private static final Dispatcher dispatcher = new Dispatcher();

    public static Dispatcher getDispatcher() {
        return dispatcher;
    }

    public static final class Dispatcher {
        private boolean started;

        /**
         * Runs each DelayTask once, in their order, after the frame being drawn: main-thread tasks
         * are posted to the main looper, the others go to the delay pool; a task not meant for this
         * process is left out.
         */
        public void start() {
            List<DelayTask> tasks = TaskRegistry.delayTasks;
            if (started || tasks == null) {
                return;
            }
            started = true;
            List<DelayTask> sorted = new ArrayList<>(tasks);
            Collections.sort(sorted);
            Handler main = BaseApplication.companion.getMainHandler2();
            Executor pool = TaskManager.config.delayExecutor != null
                    ? TaskManager.config.delayExecutor : Executors.newSingleThreadExecutor(DelayThreadFactory.INSTANCE);
            for (DelayTask task : sorted) {
                if (task.runnable != null && NptUtils.matchesConfigBucket(task)) {
                    if (task.mustRunInMainThread) {
                        main.post(task.runnable);
                    } else {
                        pool.execute(task.runnable);
                    }
                }
            }
        }
    }
}
