/*
 * Times DelayTask starts against a static base time and stores label and elapsed pairs in its own
 * static CopyOnWriteArrayList. recordTaskStart and the three-argument record both add a "Main:" or
 * "Async:" prefix before calling the two-argument record, which appends unconditionally.
 */
package app.timing;

import task.scheduler.model.DelayTask;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

/**
 * 任务启动计时器
 */
public final class TaskTimer {

    public static final TaskTimer INSTANCE = new TaskTimer();

    public static final CopyOnWriteArrayList<Pair<String, Long>> records = new CopyOnWriteArrayList<>();

    /**
     * 启动基准时间，小于0时不记录
     */
    public static long startTime = -1L;

    /**
     * 记录启动时间
     *
     * @param taskInfo 任务信息
     * @param isMainThread 是否是主线程
     */
    public void recordTaskStart(DelayTask taskInfo, boolean isMainThread) {
        if(taskInfo == null)
            throw new IllegalArgumentException("taskInfo");
        // startTime starts at -1, so recording is off until it is set; a base of 0 is accepted
        // here.
        if(startTime < 0) {
            return;
        }
        final String name;
        name = (isMainThread ? "Main:" : "Async:") + taskInfo.taskId + "_TASKSTART";
        record(name, System.currentTimeMillis() - startTime);
    }

    /**
     * 按线程类型加前缀后记录
     *
     * @param name 名称
     * @param value 耗时
     * @param isMainThread 是否是主线程
     */
    public void record(String name, long value, boolean isMainThread) {
        if(name == null)
            throw new IllegalArgumentException("name");
        // Example: "load", 30, false gives ("Async:load", 30); this path ignores startTime.
        record((isMainThread ? "Main:" : "Async:") + name, value);
    }

    public void record(String name, long value) {
        final Pair<String, Long> pair = new Pair<>(name, value);
        records.add(pair);
    }

}
