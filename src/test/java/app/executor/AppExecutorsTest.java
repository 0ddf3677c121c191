/*
 * Robolectric tests of the AppExecutors helpers and LaunchRunnable with a hand-driven main looper.
 * Delayed main-thread posts must not run before their delay. postOnMainThread must run inline on
 * the main thread but be queued when called from the io executor. LaunchRunnable must run at once
 * without a lifecycle, wait until a lifecycle reaches at least STARTED, and run only once.
 */
package app.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppExecutorsTest {
    /**
     * A lifecycle owner is only needed to build the LifecycleRegistry below; it returns no
     * lifecycle of its own.
     */
    private final LifecycleOwner owner = () -> null;

    @Test
    public void mainHandlerRunsOnTheMainLooperAfterTheDelay() {
        final List<Looper> ranOn = new ArrayList<>();
        AppExecutors.INSTANCE.postOnMainThreadDelayed(() -> ranOn.add(Looper.myLooper()), 500);
        // At 400 of the 500 ms nothing has run; the next 100 ms reach the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(ranOn.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, ranOn.size());
        assertEquals(Looper.getMainLooper(), ranOn.get(0));
    }

    @Test
    public void postOnMainThreadRunsInlineOnMainAndIsPostedFromOtherThreads() throws Exception {
        final List<Looper> ranOn = new ArrayList<>();
        // The test itself runs on the main thread, so the action runs inline and is counted before
        // the call returns.
        AppExecutors.INSTANCE.postOnMainThread(() -> ranOn.add(Looper.myLooper()));
        assertEquals(1, ranOn.size());
        // Called from an io thread, the action is queued on the main looper. The get waits up to 5
        // seconds for the io task to finish, so the post has been made before the count is
        // checked.
        AppExecutors.INSTANCE.getIo().submit(() -> AppExecutors.INSTANCE.postOnMainThread(() -> ranOn.add(Looper.myLooper())))
                .get(5, TimeUnit.SECONDS);
        assertEquals(1, ranOn.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ranOn.size());
        assertEquals(Looper.getMainLooper(), ranOn.get(1));
    }

    @Test
    public void launchRunnableWaitsForStartedAndRunsAtOnceWithoutLifecycle() {
        final int[] runs = {0};
        // A null lifecycle runs the block immediately.
        new LaunchRunnable(null, () -> { runs[0]++; return Unit.INSTANCE; }).run();
        assertEquals(1, runs[0]);

        LifecycleRegistry registry = new LifecycleRegistry(owner);
        registry.setCurrentState(Lifecycle.State.CREATED);
        // While the lifecycle is only CREATED, the block is held back even after the looper
        // drains.
        new LaunchRunnable(registry, () -> { runs[0]++; return Unit.INSTANCE; }).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs[0]);
        // Moving to RESUMED passes through STARTED, which releases the waiting block.
        registry.setCurrentState(Lifecycle.State.RESUMED);
        assertEquals(2, runs[0]);
        // Dropping back to CREATED and rising to STARTED again does not rerun it; each
        // LaunchRunnable runs its block at most once.
        registry.setCurrentState(Lifecycle.State.CREATED);
        registry.setCurrentState(Lifecycle.State.STARTED);
        assertEquals(2, runs[0]);
    }
}
