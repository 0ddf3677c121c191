package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits for work the app finishes on other threads and hands back to the main looper. */
public final class MainLooper {
    private MainLooper() {
    }

    /** Runs the main looper's due tasks until done holds (at most about 5 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 0, 500);
    }

    /** Same, advancing the main looper's clock by stepMillis on each of at most tries rounds. */
    public static void await(BooleanSupplier done, long stepMillis, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            Thread.sleep(10);
        }
        assertTrue("did not happen in time", done.getAsBoolean());
    }
}
