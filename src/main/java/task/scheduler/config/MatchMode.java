package task.scheduler.config;

/**
 * 匹配模式
 */
public enum MatchMode {
    /**
     * 匹配规则
     * 严格模式
     */
    STRICT,
    /**
     * 匹配规则
     * 后缀模式
     */
    ENDWITH,
    /**
     * 匹配规则
     * 包含模式
     */
    CONTAIN
}
