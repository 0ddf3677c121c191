/*
 * Process-wide holder of the app's thread pools, their RxJava Schedulers and coroutine
 * dispatchers, plus helpers that post work to the main thread. Each resource sits behind a Kotlin
 * Lazy made in the static block, so a pool is built only when its getter is first called and is
 * then shared. The Scheduler and dispatcher factories call back into INSTANCE's getters, so asking
 * for a Scheduler first builds or reuses the matching pool, and both wrap the same executor. Pool
 * sizes come from THREAD_COUNT, which is set during class initialization, before any Lazy can be
 * read.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import app.base.BaseApplication;
import app.lifecycle.NamedThreadFactory;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import org.jetbrains.annotations.NotNull;

public final class AppExecutors {
    /**
     * Kotlin reflection metadata, one entry per delegated property name and getter signature; it
     * is built during class initialization, before INSTANCE.
     */
    public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "mainHandler", "getMainHandler()Landroid/os/Handler;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "io", "getIo()Ljava/util/concurrent/ThreadPoolExecutor;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "ioScheduler", "getIoScheduler()Lio/reactivex/Scheduler;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "ioDispatcher", "getIoDispatcher()Lkotlinx/coroutines/ExecutorCoroutineDispatcher;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "network", "getNetwork()Ljava/util/concurrent/ThreadPoolExecutor;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "networkScheduler", "getNetworkScheduler()Lio/reactivex/Scheduler;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "async", "getAsync()Ljava/util/concurrent/ThreadPoolExecutor;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "asyncScheduler", "getAsyncScheduler()Lio/reactivex/Scheduler;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "asyncDispatcher", "getAsyncDispatcher()Lkotlinx/coroutines/ExecutorCoroutineDispatcher;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "background", "getBackground()Ljava/util/concurrent/ThreadPoolExecutor;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "backgroundScheduler", "getBackgroundScheduler()Lio/reactivex/Scheduler;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "backgroundDispather", "getBackgroundDispather()Lkotlinx/coroutines/ExecutorCoroutineDispatcher;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "single", "getSingle()Ljava/util/concurrent/ThreadPoolExecutor;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "singleScheduler", "getSingleScheduler()Lio/reactivex/Scheduler;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "singleDispatcher", "getSingleDispatcher()Lkotlinx/coroutines/ExecutorCoroutineDispatcher;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "scheduled", "getScheduled()Ljava/util/concurrent/ScheduledExecutorService;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "singlescheduledScheduler", "getSinglescheduledScheduler()Lio/reactivex/Scheduler;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppExecutors.class), "inflateExecutor", "getInflateExecutor()Ljava/util/concurrent/ThreadPoolExecutor;"))};
    /**
     * The single shared instance; the factory lambdas below also reach the pools through its
     * getters.
     */
    public static final AppExecutors INSTANCE = new AppExecutors();
    /**
     * Each delegate comes from LazyKt.lazy, whose default mode is synchronized, so its factory
     * runs at most once even when several threads call the getter at the same time.
     */
    public static final Lazy async$delegate;
    public static final Lazy asyncScheduler$delegate;
    public static final Lazy background$delegate;
    public static final Lazy inflateExecutor$delegate;
    public static final Lazy io$delegate;
    public static final Lazy ioScheduler$delegate;
    public static final Lazy mainHandler$delegate;
    public static final Lazy network$delegate;
    public static final Lazy networkScheduler$delegate;
    public static final Lazy single$delegate;
    public static final Lazy singleScheduledScheduler$delegate;
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Never fewer than 8: a 4-core device gives 8 and a 12-core device gives 12. The async,
     * background, io and network pools take their sizes from this value.
     */
    public static final int THREAD_COUNT = (CPU_COUNT < 8 ? 8 : CPU_COUNT);

    /**
     * On the main looper's thread the runnable runs inline and finishes before this returns; on
     * any other thread it is posted to the main Handler and runs later.
     */
    public final void postOnMainThread(Runnable runnable) {
        Intrinsics.checkParameterIsNotNull(runnable, "runnable");
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            runnable.run();
        } else {
            ((Handler) mainHandler$delegate.getValue()).post(runnable);
        }
    }

    /**
     * Always posts, even when called on the main thread, so a delay of 0 still runs only after the
     * current message has been handled.
     */
    public final void postOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        Intrinsics.checkParameterIsNotNull(runnable, "runnable");
        ((Handler) mainHandler$delegate.getValue()).postDelayed(runnable, delayMillis);
    }

    /**
     * Each getter forces its Lazy on the first call and returns that same instance on every later
     * call.
     */
    public final ThreadPoolExecutor getIo() {
        return (ThreadPoolExecutor) io$delegate.getValue();
    }

    /**
     * SchedulerFactory.IO wraps the executor returned by getIo, so work scheduled here runs on the
     * io pool's threads.
     */
    public final Scheduler getIoScheduler() {
        return (Scheduler) ioScheduler$delegate.getValue();
    }

    public final ThreadPoolExecutor getNetwork() {
        return (ThreadPoolExecutor) network$delegate.getValue();
    }

    public final Scheduler getNetworkScheduler() {
        return (Scheduler) networkScheduler$delegate.getValue();
    }

    public final ThreadPoolExecutor getAsync() {
        return (ThreadPoolExecutor) async$delegate.getValue();
    }

    public final Scheduler getAsyncScheduler() {
        return (Scheduler) asyncScheduler$delegate.getValue();
    }

    public final ThreadPoolExecutor getBackground() {
        return (ThreadPoolExecutor) background$delegate.getValue();
    }

    public final ThreadPoolExecutor getSingle() {
        return (ThreadPoolExecutor) single$delegate.getValue();
    }

    /**
     * Backed by a separate one-thread scheduled pool that SchedulerFactory case 5 creates, not by
     * the three-thread pool from ScheduledExecutorFactory.
     */
    public final Scheduler getSingleScheduledScheduler() {
        return (Scheduler) singleScheduledScheduler$delegate.getValue();
    }

    /**
     * One worker thread, so inflation tasks run one at a time in the order they were submitted.
     */
    public final ThreadPoolExecutor getInflateExecutor() {
        return (ThreadPoolExecutor) inflateExecutor$delegate.getValue();
    }

    static {
        // lazy only wraps the initializer; no Handler, pool or Scheduler exists until a getter
        // first reads its delegate.
        Lazy lazy = LazyKt.lazy(MainHandlerFactory.MAIN_HANDLER);
        mainHandler$delegate = lazy;
        io$delegate = LazyKt.lazy(ThreadPoolFactory.IO);
        ioScheduler$delegate = LazyKt.lazy(SchedulerFactory.IO);
        // The dispatcher, background and single scheduler and scheduled delegates are created but never kept.
        LazyKt.lazy(DispatcherFactory.IO_DISPATCHER);
        network$delegate = LazyKt.lazy(ThreadPoolFactory.NETWORK);
        networkScheduler$delegate = LazyKt.lazy(SchedulerFactory.NETWORK);
        async$delegate = LazyKt.lazy(ThreadPoolFactory.ASYNC);
        asyncScheduler$delegate = LazyKt.lazy(SchedulerFactory.ASYNC);
        LazyKt.lazy(DispatcherFactory.ASYNC_DISPATCHER);
        background$delegate = LazyKt.lazy(ThreadPoolFactory.BACKGROUND);
        LazyKt.lazy(SchedulerFactory.BACKGROUND);
        LazyKt.lazy(DispatcherFactory.BACKGROUND_DISPATCHER);
        single$delegate = LazyKt.lazy(SingleExecutorFactory.SINGLE);
        LazyKt.lazy(SchedulerFactory.SINGLE);
        LazyKt.lazy(DispatcherFactory.SINGLE_DISPATCHER);
        Lazy lazy2 = LazyKt.lazy(ScheduledExecutorFactory.SCHEDULED);
        singleScheduledScheduler$delegate = LazyKt.lazy(SchedulerFactory.SCHEDULED);
        inflateExecutor$delegate = LazyKt.lazy(SingleExecutorFactory.INFLATE);
    }

    /**
     * Supplies the main-thread Handler from BaseApplication's companion the first time
     * mainHandler$delegate is read.
     */
    public static final class MainHandlerFactory extends Lambda<Handler> implements Function0<Handler> {
        public static final MainHandlerFactory MAIN_HANDLER = new MainHandlerFactory();

        public MainHandlerFactory() {
            super(0);
        }

        @NotNull
        @Override
        public final Handler invoke() {
            return BaseApplication.companion.getMainHandler2();
        }
    }

    /**
     * One class covers four pools; kind selects the configuration inside invoke, and each constant
     * feeds exactly one Lazy in the static block.
     */
    public static final class ThreadPoolFactory extends Lambda<ThreadPoolExecutor> implements Function0<ThreadPoolExecutor> {
        public static final ThreadPoolFactory ASYNC = new ThreadPoolFactory(0);
        public static final ThreadPoolFactory BACKGROUND = new ThreadPoolFactory(1);
        public static final ThreadPoolFactory IO = new ThreadPoolFactory(2);
        public static final ThreadPoolFactory NETWORK = new ThreadPoolFactory(3);
        public final int kind;

        public ThreadPoolFactory(int kind) {
            super(0);
            this.kind = kind;
        }

        @NotNull
        @Override
        public final ThreadPoolExecutor invoke() {
            // With THREAD_COUNT at 8, async and background get 9 core and 16 maximum threads,
            // while io and net get 16 of each. Because the LinkedBlockingQueue is unbounded, a
            // pool grows only to its core size and further tasks wait in the queue. Threads that
            // sit idle for 30 ms end, core threads included.
            switch (this.kind) {
                case 0:
                    return new TimeoutThreadPoolExecutor(AppExecutors.THREAD_COUNT + 1, AppExecutors.THREAD_COUNT * 2, 30, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("thread-async", 2));
                case 1:
                    return new TimeoutThreadPoolExecutor(AppExecutors.THREAD_COUNT + 1, AppExecutors.THREAD_COUNT * 2, 30, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("thread-background", 10));
                case 2:
                    return new TimeoutThreadPoolExecutor(AppExecutors.THREAD_COUNT * 2, AppExecutors.THREAD_COUNT * 2, 30, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("thread-io", 0));
                case 3:
                    return new TimeoutThreadPoolExecutor(AppExecutors.THREAD_COUNT * 2, AppExecutors.THREAD_COUNT * 2, 30, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("thread-net", 0));
                default:
                    // None of the four constants reaches this branch; throw null raises a
                    // NullPointerException.
                    throw null;
            }
        }
    }

    /**
     * Both kinds build a plain ThreadPoolExecutor with one core thread. Core timeout is not
     * enabled, so the thread stays alive once started and tasks run strictly in order.
     */
    public static final class SingleExecutorFactory extends Lambda<ThreadPoolExecutor> implements Function0<ThreadPoolExecutor> {
        public static final SingleExecutorFactory INFLATE = new SingleExecutorFactory(0);
        public static final SingleExecutorFactory SINGLE = new SingleExecutorFactory(1);
        public final int kind;

        public SingleExecutorFactory(int kind) {
            super(0);
            this.kind = kind;
        }

        @NotNull
        @Override
        public final ThreadPoolExecutor invoke() {
            switch (this.kind) {
                case 0:
                    return new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("async-inflate-thread", 0));
                case 1:
                    return new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("thread-single", 0));
                default:
                    throw null;
            }
        }
    }

    /**
     * Builds a three-thread scheduled pool whose threads are named thread-scheduled.
     */
    public static final class ScheduledExecutorFactory extends Lambda<ScheduledExecutorService> implements Function0<ScheduledExecutorService> {
        public static final ScheduledExecutorFactory SCHEDULED = new ScheduledExecutorFactory();

        public ScheduledExecutorFactory() {
            super(0);
        }

        @NotNull
        @Override
        public final ScheduledExecutorService invoke() {
            return Executors.newScheduledThreadPool(3, new NamedThreadFactory("thread-scheduled", 0));
        }
    }

    /**
     * Cases 0 to 4 wrap a pool from INSTANCE's getters with Schedulers.from, so the Scheduler
     * shares threads with the plain executor. Case 5 makes a fresh one-thread scheduled pool, and
     * the Lazy around it ensures this happens only once.
     */
    public static final class SchedulerFactory extends Lambda<Scheduler> implements Function0<Scheduler> {
        public static final SchedulerFactory ASYNC = new SchedulerFactory(0);
        public static final SchedulerFactory BACKGROUND = new SchedulerFactory(1);
        public static final SchedulerFactory IO = new SchedulerFactory(2);
        public static final SchedulerFactory NETWORK = new SchedulerFactory(3);
        public static final SchedulerFactory SINGLE = new SchedulerFactory(4);
        public static final SchedulerFactory SCHEDULED = new SchedulerFactory(5);
        public final int kind;

        public SchedulerFactory(int kind) {
            super(0);
            this.kind = kind;
        }

        @NotNull
        @Override
        public final Scheduler invoke() {
            switch (this.kind) {
                case 0:
                    return Schedulers.from(AppExecutors.INSTANCE.getAsync());
                case 1:
                    return Schedulers.from(AppExecutors.INSTANCE.getBackground());
                case 2:
                    return Schedulers.from(AppExecutors.INSTANCE.getIo());
                case 3:
                    return Schedulers.from(AppExecutors.INSTANCE.getNetwork());
                case 4:
                    return Schedulers.from(AppExecutors.INSTANCE.getSingle());
                case 5:
                    return Schedulers.from(Executors.newScheduledThreadPool(1, new NamedThreadFactory("thread-single-scheduled", 0)));
                default:
                    throw null;
            }
        }
    }

    /**
     * Wraps the same pools as coroutine dispatchers through ExecutorsKt.from, so coroutines and
     * plain tasks compete for the same threads.
     */
    public static final class DispatcherFactory extends Lambda<ExecutorCoroutineDispatcher> implements Function0<ExecutorCoroutineDispatcher> {
        public static final DispatcherFactory ASYNC_DISPATCHER = new DispatcherFactory(0);
        public static final DispatcherFactory BACKGROUND_DISPATCHER = new DispatcherFactory(1);
        public static final DispatcherFactory IO_DISPATCHER = new DispatcherFactory(2);
        public static final DispatcherFactory SINGLE_DISPATCHER = new DispatcherFactory(3);
        public final int kind;

        public DispatcherFactory(int kind) {
            super(0);
            this.kind = kind;
        }

        @NotNull
        @Override
        public final ExecutorCoroutineDispatcher invoke() {
            switch (this.kind) {
                case 0:
                    return ExecutorsKt.from(AppExecutors.INSTANCE.getAsync());
                case 1:
                    return ExecutorsKt.from(AppExecutors.INSTANCE.getBackground());
                case 2:
                    return ExecutorsKt.from(AppExecutors.INSTANCE.getIo());
                case 3:
                    return ExecutorsKt.from(AppExecutors.INSTANCE.getSingle());
                default:
                    throw null;
            }
        }
    }
}
