/*
 * Settings bundle read by TaskManager and the scheduler, covering debug mode, match mode, pool
 * sizing, thread creation, process name, timeout and error policy. Every field is final except
 * executor, which TaskManager.init fills in when it is null.
 */
package task.scheduler.config;

import android.content.Context;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 配置
 */
public final class TaskConfig {
    /**
     * 是否开启debug
     */
    public final boolean debug;
    /**
     * 任务匹配模式
     */
    public final MatchMode matchMode;
    /**
     * 延时任务线程池
     */
    public final ThreadPoolExecutor delayExecutor;
    /**
     * 线程工厂
     */
    public final ThreadFactory threadFactory;
    /**
     * 线程池数量
     */
    public final int corePoolSize;
    /**
     * 是否强制在主线程运行
     */
    public final boolean mainThreadOnly;
    /**
     * 进程名称
     */
    public final String processName;
    /**
     * 时间超时
     */
    public final int timeout;
    /**
     * 异常时是否只上报而不抛出
     */
    public final boolean reportOnlyOnError;
    /**
     * 执行任务线程池
     */
    public ThreadPoolExecutor executor;


    /**
     * The executor argument is stored as delayExecutor, not executor. executor therefore starts
     * null until TaskManager.init assigns a pool built from corePoolSize and threadFactory.
     */
    public TaskConfig(boolean _debug, Context _context, MatchMode _matchMode, ThreadPoolExecutor _executor, ThreadFactory _threadFactory, int _corePoolSize, boolean _mainThreadOnly, String _processName, int _timeout, boolean _reportOnlyOnError, DefaultConstructorMarker _marker) {
        debug = _debug;
        matchMode = _matchMode;
        delayExecutor = _executor;
        threadFactory = _threadFactory;
        corePoolSize = _corePoolSize;
        mainThreadOnly = _mainThreadOnly;
        processName = _processName;
        timeout = _timeout;
        reportOnlyOnError = _reportOnlyOnError;//异常时是否只上报而不抛出
    }

}
