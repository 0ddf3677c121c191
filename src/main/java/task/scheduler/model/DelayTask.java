/*
 * Serializable record for one delay task, mapped to Gson field names. The code it runs sits in a
 * transient field that serialization skips. Ordering uses realPriority ascending, and toString
 * writes a comma-separated summary.
 */
package task.scheduler.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 延时任务,数据类
 */
public class DelayTask implements Serializable, Comparable<DelayTask> {

    /**
     * moduleName
     */
    @SerializedName("moduleName")
    public String moduleName;

    /**
     * taskId
     */
    @SerializedName("taskId")
    public String taskId;

    /**
     * 是否主线程
     */
    @SerializedName("mustRunInMainThread")
    public boolean mustRunInMainThread;

    /**
     * 进程运行范围
     */
    @SerializedName("runInProcess")
    public List<String> runInProcess;

    /**
     * 延时类型
     */
    @SerializedName("delayTime")
    public DelayTaskType delayTime;

    /**
     * 优先级
     */
    @SerializedName("priority")
    public int priority;

    /**
     * 自定义的优先级
     */
    @SerializedName("realPriority")
    public int realPriority;

    /**
     * 实际执行的任务
     */
    public transient DelayTaskRunnable runnable;

    @Override
    public String toString() {
        // Fields are written in this order: realPriority, taskId, mustRunInMainThread, moduleName,
        // delay type name, priority, processes. delayTime must be non-null, or name() throws.
        StringBuilder sb = new StringBuilder();
        sb.append(realPriority);
        String str = ",";
        sb.append(str);
        sb.append(taskId);
        sb.append(str);
        sb.append(mustRunInMainThread);
        sb.append(str);
        sb.append(moduleName);
        sb.append(str);
        sb.append(delayTime.name());
        sb.append(str);
        sb.append(priority);
        sb.append(str);
        List<String> processes = runInProcess;
        String joined;
        // A null or empty process list appends the text null. Otherwise the list is bracketed and
        // comma-joined, so a list of p1 and p2 gives "[p1,p2]".
        if (processes == null || processes.isEmpty()) {
            joined = null;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("[");
            stringBuilder.append(processes.get(0));
            for (int index = 1; index < processes.size(); index++) {
                stringBuilder.append(str);
                stringBuilder.append(processes.get(index));
            }
            stringBuilder.append("]");
            joined = stringBuilder.toString();
        }
        sb.append(joined);

        return sb.toString();
    }

    @Override
    public int compareTo(DelayTask task) {
        // Sorts by realPriority ascending, so a task with realPriority 1 comes before one with 5.
        // priority plays no part, and equal values compare as 0.
        int i = 1;
        int a = this.realPriority;
        int b = task.realPriority;
        if (a < b) {
            return -i;
        }
        if (a > b) {
            return i;
        }
        return 0;
    }
}
