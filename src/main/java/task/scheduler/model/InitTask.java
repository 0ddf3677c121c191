/*
 * Serializable record for one init task, mapped to Gson field names. Its runnable is transient, so
 * serialization skips it.
 */
package task.scheduler.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 任务初始化task
 */
public class InitTask implements Serializable, Comparable<InitTask> {
    /**
     * 模块名称
     */
    @SerializedName("moduleName")
    public String moduleName;

    /**
     * 任务ID
     */
    @SerializedName("taskId")
    public String taskId;

    /**
     * 是否主线程
     */
    @SerializedName("mustRunInMainThread")
    public boolean mustRunInMainThread;

    /**
     * 优先级
     */
    @SerializedName("priority")
    public int priority;

    /**
     * 执行的任务
     */
    public transient TaskRunnable runnable;

    public InitTask() {
    }

    @Override
    public int compareTo(InitTask task) {
        // Higher priority sorts first: with priorities 5 and 1, 5 comes before 1, and equal
        // priorities compare as 0.
        int a = this.priority;
        int b = task.priority;
        if (a < b) {
            return 1;
        }
        if (a > b) {
            return -1;
        }
        return 0;
    }

    @Override
    public String toString() {
        // Writes priority, taskId, mustRunInMainThread and moduleName, comma-separated.
        return this.priority + "," + this.taskId + "," + this.mustRunInMainThread + "," + this.moduleName;
    }
}
