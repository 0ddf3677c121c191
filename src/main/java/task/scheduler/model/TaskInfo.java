/*
 * Metadata for one task: identity, tag, process scope, dependency lists and an ordering score. Its
 * timing and completion fields are volatile, so updates are visible across threads. compareTo
 * orders higher scores first and breaks ties by module name.
 */
package task.scheduler.model;

import java.util.List;

public class TaskInfo implements Comparable {
    /**
     * 任务id
     */
    public String taskId;
    /**
     * 任务tag
     */
    public String tag;
    /**
     * 排序分值，越大越靠前
     */
    public float score = (float) 0.0F;
    /**
     * 是否需要在主线程中触发
     */
    public boolean mustRunInMainThread;
    /**
     * moduleName
     */
    public String moduleName;
    /**
     * 运行的进程范围
     */
    public List<String> runInProcess;
    /**
     * 任务影响的模块
     */
    public List<String> dependencies;
    /**
     * 任务被影响的模块
     */
    public List<String> dependents;
    /**
     * 触发开始时间
     */
    public volatile long startTime;
    /**
     * 触发结束时间
     */
    public volatile long endTime;
    /**
     * 是否结束
     */
    public volatile boolean finished;

    @Override
    public int compareTo(Object taskObj) {
        // The argument is cast to TaskInfo, so any other type throws ClassCastException. Example:
        // a score of 2.0 against 1.0 gives diff -1.0 and returns -1, placing this first. Equal
        // scores, or a NaN score, fall through to moduleName ascending, which must then be
        // non-null.
        float diff = ((TaskInfo) taskObj).score - this.score;
        return diff > 0.0F ? 1 : (diff < 0.0F ? -1 : this.moduleName.compareTo(((TaskInfo) taskObj).moduleName));
    }

    /**
     * mandatoryDependencies is accepted but not stored. tag, startTime, endTime and finished keep
     * their defaults.
     */
    public TaskInfo(String taskId, boolean mustRunInMainThread, float score, List<String> runInProcess, List<String> dependents, List<String> dependencies, List<String> mandatoryDependencies, String moduleName) {
        // The parameters list dependents before dependencies, so callers must pass them in that
        // order.
        this.taskId = taskId;
        this.mustRunInMainThread = mustRunInMainThread;
        this.runInProcess = runInProcess;
        this.score = score;
        this.dependencies = dependencies;
        this.dependents = dependents;
        this.moduleName = moduleName;
    }

    public TaskInfo() {
    }

    @Override
    public String toString() {
        return this.score + "," + this.taskId + "," + this.mustRunInMainThread;
    }
}
