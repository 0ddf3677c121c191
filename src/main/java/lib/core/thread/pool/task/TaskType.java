package lib.core.thread.pool.task;

/**
 * Kinds of pool thread.
 */
public enum TaskType {
    LIGHT_WEIGHT
}
