/*
 * Checks that a task enqueued, cancelled and enqueued again while the delegate pool is busy runs
 * exactly once. A latch holds the pool's only thread, so both wakes wait in its queue. Releasing
 * the latch, shutting the pool down and awaiting its termination drains that queue before the runs
 * are counted.
 */
package app.scheduler;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

/** Tasks handed on to the delegate pool, as the log sender is woken. */
public class ScheduledTaskExecutorTest {
    @Test
    public void aWakeCancelledWhileQueuedInTheDelegatePoolDoesNotRun() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        ScheduledTaskExecutor scheduler = new ScheduledTaskExecutor(1, Executors.defaultThreadFactory());
        scheduler.setExecutor(pool);
        CountDownLatch busy = new CountDownLatch(1);
        // This job occupies the pool's single thread until busy is counted down, so anything the
        // scheduler hands on has to queue behind it.
        pool.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        AtomicInteger runs = new AtomicInteger();
        Task task = new Task() {
            @Override
            public ThreadType threadType() {
                return ThreadType.IO;
            }

            @Override
            public void run() {
                runs.incrementAndGet();
            }
        };
        // woken twice while the pool is busy: the first wake is cancelled before the second
        scheduler.enqueue(task);
        scheduler.cancelTask(task);
        scheduler.enqueue(task);
        // The thread is released only after both wakes are queued, so the cancel has to act on
        // work that is still waiting.
        busy.countDown();
        pool.shutdown();
        // Waits up to 5 seconds for the queued work to finish; shutdown still lets tasks already
        // queued run.
        pool.awaitTermination(5, TimeUnit.SECONDS);
        scheduler.shutdown();
        // A count of one means the cancelled first wake was skipped and only the second ran.
        assertEquals(1, runs.get());
    }
}
