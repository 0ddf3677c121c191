/*
 * Scheduled thread pool that runs Task objects immediately, after a delay or repeatedly, and can
 * send immediate work to an outside executor wrapped in a dynamic proxy. Delayed and repeating
 * futures are recorded under the task's hashCode in scheduledFutures, while futureInfo maps each
 * future back to that hash and to whether it repeats. cancelScheduled and afterExecute use both
 * maps to drop entries. When timeout is positive, beforeExecute and afterExecute wrap each run in
 * this pool with a TimedTask, and the enqueue methods cancel the running task if it has outlasted
 * that timeout.
 */
package app.scheduler;

import android.util.Pair;

import common.text.Strings;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ScheduledTaskExecutor extends ScheduledThreadPoolExecutor implements TaskScheduler {

    public final String tag = ScheduledTaskExecutor.class.getSimpleName();
    /**
     * When non-null, enqueue and all three submit overloads hand work to this executor instead of
     * this pool; setExecutor installs it.
     */
    public ExecutorService proxyExecutor;
    public boolean enabled =true;
    /**
     * Maps a task hashCode to every tracked future of tasks with that hash.
     */
    public final Map<Integer, List<ScheduledFuture<?>>> scheduledFutures = new ConcurrentHashMap<>();
    /**
     * Reverse lookup from a future to its task hash and a flag that is true for repeating
     * schedules and false for one-shot delays.
     */
    public final Map<ScheduledFuture<?>, Pair<Integer, Boolean>> futureInfo = new ConcurrentHashMap<>();

    /**
     * Set when the executor given to setExecutor is a ThreadPoolExecutor; cancelTask uses it to
     * pull a still-queued task.
     */
    public ThreadPoolExecutor threadPool;
    /**
     * Milliseconds; zero or negative, the default, turns run timing off in setCurrentTask.
     */
    public int timeout;
    /**
     * A single slot that each beforeExecute overwrites, so it tracks the most recently started
     * run.
     */
    public TimedTask timedTask;

    // Cancels the currently running task once it has run longer than the timeout.
    public final void cancelTimedTask() {
        // Example: with timeout 5000 and a run started 6000 ms ago, the task is expired; the slot
        // is cleared even when the task is not a FutureTask and so cannot be cancelled.
        if(timedTask != null && timedTask.isExpired()) {
            // Work run by this pool arrives as futures from submit or schedule, so cancel(true)
            // can interrupt the running thread.
            if (timedTask.task != null && timedTask.task instanceof FutureTask) {
                ((FutureTask)timedTask.task).cancel(true);
            }
            timedTask = null;
        }
    }

    /**
     * Called with start true from beforeExecute and false from afterExecute; when timeout is not
     * positive, neither call touches timedTask.
     */
    public final void setCurrentTask(boolean start, Runnable task, Thread companion) {
        if(timeout <= 0) return;
        if(start) {
            timedTask = new TimedTask(task, companion, timeout);
        } else {
            timedTask = null;
        }
    }

    /**
     * Records one run's task and its start time; isExpired compares elapsed wall-clock
     * milliseconds with the timeout copied at creation.
     */
    public class TimedTask {
        public Runnable task;
        public long startTime;
        public int timeout;

        public TimedTask(Runnable task, Thread companion, int timeout) {
            this.task = task;
            this.startTime = System.currentTimeMillis();
            this.timeout = timeout;
        }

        public boolean isExpired() {
            // Strictly greater, so a run exactly timeout ms old is not yet expired.
            return System.currentTimeMillis() - startTime > timeout;
        }
    }

    /**
     * Pool size and thread factory go straight to the superclass; proxy and timeout start unset,
     * so everything runs here untimed.
     */
    public ScheduledTaskExecutor( int corePoolSize, ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
    }


    @Override
    public void enqueue(Task task) {
        // With a proxy executor set, the task runs there and skips this pool's hooks and timing.
        // It is queued there as it is, not wrapped in a future, so cancelTask can remove it.
        if (proxyExecutor != null) {
            proxyExecutor.execute(task);
        } else {
            submit(task);
        }
        // The check comes after queuing, so an overrunning task is cancelled at the next enqueue
        // call.
        cancelTimedTask();
    }

    @Override
    public void enqueueDelayed(Task task, long delay) {
        if (task == null) {
            return;
        }
        // Delayed work always runs in this pool, even when a proxy executor is set.
        ScheduledFuture future = schedule(task, delay, TimeUnit.MILLISECONDS);
        trackFuture(future, task.hashCode(), false);
        // afterExecute may already have run before trackFuture stored the info, so a future that
        // finished that early is untracked here instead.
        if (future.isDone()) {
            removeFuture(task.hashCode(), future);
        }
        cancelTimedTask();
    }

    @Override
    public void enqueueRepeating(Task task, long startDelay, long delay) {
        if (task == null) {
            return;
        }
        // Cancels every tracked future, delayed or repeating, for tasks sharing this hashCode, so
        // rescheduling replaces earlier schedules instead of adding to them.
        cancelScheduled(task);
        ScheduledFuture future = scheduleWithFixedDelay(task, startDelay, delay, TimeUnit.MILLISECONDS);
        // Marked recurring so afterExecute keeps it tracked between runs.
        trackFuture(future, task.hashCode(), true);
        cancelTimedTask();
    }

    /**
     * Drops the hash's list once it is empty, so later lookups see null; an unknown hash is
     * tolerated and futureInfo is still cleared.
     */
    public final void removeFuture(Integer hash, ScheduledFuture future) {
        List<ScheduledFuture<?>> futures = scheduledFutures.get(hash);
        if(futures != null) {
            futures.remove(future);
            if(futures.isEmpty()) {
                scheduledFutures.remove(hash);
            }
        }
        futureInfo.remove(future);
    }

    public void setExecutor(final ExecutorService executor) {
        // Null clears both the proxy and threadPool, sending immediate work back to this pool.
        if(executor == null) {
            this.proxyExecutor = null;
            this.threadPool = null;
            return;
        }

        // Any other executor type leaves threadPool at its previous value.
        if(executor instanceof ThreadPoolExecutor) {
            this.threadPool = (ThreadPoolExecutor)executor;
        }

        // Every ExecutorService call on the proxy is forwarded to the given executor; an exception
        // thrown there comes back as an InvocationTargetException, which callers see wrapped in
        // UndeclaredThrowableException.
        this.proxyExecutor = (ExecutorService)Proxy.newProxyInstance(executor.getClass().getClassLoader(), new Class<?>[] {ExecutorService.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
                Object retVal = method.invoke(executor, args);
                return retVal;
            }
        });
    }


    public final void trackFuture(ScheduledFuture<?> future, int hash, boolean recurring) {
        // The lock makes get-or-create of a hash's list atomic, so concurrent callers with one
        // hash share a single list.
        synchronized (scheduledFutures) {
            List<ScheduledFuture<?>> futures = scheduledFutures.get(hash);
            if (futures == null) {
                futures = new CopyOnWriteArrayList<>();
                scheduledFutures.put(hash, futures);
            }
            futures.add(future);
        }

        futureInfo.put(future, new Pair(hash, recurring));
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Only work run by this pool passes through here; tasks handed to the proxy are never
        // timed or untracked by this hook.
        setCurrentTask(false, r, null);

        if(r instanceof ScheduledFuture) {
            ScheduledFuture future = (ScheduledFuture) r;
            Pair<Integer, Boolean> info = futureInfo.get(future);
            // Repeating futures (second true) stay tracked until cancelScheduled removes them.
            if(info != null && info.first != null && info.second != null && !info.second) {
                // One-shot futures are no longer tracked once they have run
                removeFuture(info.first, future);
            }
        }
    }

    @Override
    public void cancelTask(Task task) {
        // Removes the task only while it is still waiting in the outside pool's queue, which works
        // because enqueue passes the task itself; this pool's futures are handled by
        // cancelScheduled.
        if(threadPool != null) {
            threadPool.remove(task);
        }
        cancelScheduled(task);
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        setCurrentTask(true, r, t);
        super.beforeExecute(t, r);
    }

    @Override
    public void terminated() {
        super.terminated();
    }

    @Override
    public Future<?> submit(Runnable task) {
        if(proxyExecutor != null) {
            return proxyExecutor.submit(task);
        }
        return super.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        if(proxyExecutor != null) {
            return proxyExecutor.submit(task, result);
        }
        return super.submit(task, result);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        if(proxyExecutor != null) {
            return proxyExecutor.submit(task);
        }
        return super.submit(task);
    }

    /**
     * Matches by hashCode, so distinct tasks with equal hashes are cancelled together; returns
     * true if this call cancelled at least one future.
     */
    public final boolean cancelScheduled(Task task) {
        if (task == null) {
            return false;
        }
        boolean cancelled = false;
        int hash = task.hashCode();
        List<ScheduledFuture<?>> futures = scheduledFutures.get(hash);
        Strings.newBuilder("z-debug scheduledFutures in ?").append(futures != null).toString();

        if (futures != null && !futures.isEmpty()) {
            // Iterating the copy-on-write list's snapshot lets removeFuture delete from it
            // mid-loop without ConcurrentModificationException.
            for (ScheduledFuture m : futures) {
                // Futures that were already cancelled are skipped and left in both maps.
                if (!m.isCancelled()) {
                    // cancel returns false for a future that already completed, but that future is
                    // still untracked below.
                    if (m.cancel(true)) {
                        cancelled = true;
                    }
                    removeFuture(hash, m);
                }
            }
        }
        return cancelled;
    }
}
