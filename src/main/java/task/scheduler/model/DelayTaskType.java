package task.scheduler.model;

/**
 * 延时类型: when a DelayTask runs. FEED_SHOW: after the first frame of the first screen.
 */
public enum DelayTaskType {
    FEED_SHOW
}
