/*
 * Static, process-wide registries for listeners, task metadata and task lists; none of the
 * collections is synchronized.
 */
package app.init;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import task.scheduler.model.DelayTask;
import task.scheduler.model.InitTask;
import task.scheduler.model.TaskInfo;

/**
 * 任务注册
 */
public class TaskRegistry {
    public static final List<DelayTaskListener> delayListeners = new ArrayList<>();
    public static final List<InitTaskListener> initListeners = new ArrayList<>();
    public static final Map<String, TaskInfo> taskInfos = new HashMap<>();
    /**
     * Null until assigned, so readers must check before iterating.
     */
    public static List<InitTask> initTasks = null;
    public static List<DelayTask> delayTasks = null;
}
