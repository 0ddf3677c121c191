package app.init;

import java.util.LinkedHashMap;
import java.util.Map;

import task.scheduler.model.TaskInfo;

/**
 * 任务索引: the init graph's tasks by task id, filled once by InitTaskManager.collectTasks.
 */
public final class TaskCollectorManager {
    public static final Map<String, TaskInfo> initTaskIndexes = new LinkedHashMap<>();
}
