/*
 * Records how long after a shared base time each InitTask starts, appending label and
 * elapsed-millisecond pairs to a static thread-safe list. recordTaskStart builds a "Main:" or
 * "Async:" prefixed label from the task id and passes it to record, which appends without any
 * check.
 */
package app.timing;

import task.scheduler.model.InitTask;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

/**
 * 任务启动计时器
 */
public final class TaskProfiler {

    /**
     * 启动基准时间，不大于0时不记录
     */
    public static long startTime;

    public static final TaskProfiler INSTANCE = new TaskProfiler();

    public static final CopyOnWriteArrayList<Pair<String, Long>> records = new CopyOnWriteArrayList<>();

    /**
     * 记录启动时间
     *
     * @param taskInfo 任务信息
     * @param isMainThread 是否是主线程
     */
    public void recordTaskStart(InitTask taskInfo, boolean isMainThread) {
        if(taskInfo == null)
            throw new IllegalArgumentException("taskInfo");
        // startTime defaults to 0, so nothing is recorded until a caller assigns a positive base
        // time; a null task still throws first.
        if(startTime <= 0) {
            return;
        }
        final String name;
        name = (isMainThread ? "Main:" : "Async:") + taskInfo.taskId + "_TASKSTART";
        // Example: with a base of 1000 and a current time of 1250, task id 7 on the main thread
        // gives ("Main:7_TASKSTART", 250).
        record(name, System.currentTimeMillis() - startTime);
    }

    public void record(String name, long value) {
        final Pair<String, Long> pair = new Pair<>(name, value);
        records.add(pair);
    }

}
