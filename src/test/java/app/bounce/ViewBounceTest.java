/*
 * Robolectric tests of the click and touch feedback on a 100×100 view. bounceWhenClick is expected
 * to shrink the view to about 0.95, spring it back to 1, and only then run the click action once,
 * despite two clicks. AppInfoHelper.wrap is expected to drop repeat clicks inside a time window.
 * BounceTouchListener is expected to scale on press and restore on release. The main looper is
 * driven by hand.
 */
package app.bounce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewBounceTest {
    private View view;
    private int clicks;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new View(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(100, 100));
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void clickShrinksTheViewSpringsItBackAndThenRunsOnce() {
        ViewBounceKt.bounceWhenClick(view, v -> clicks++);
        view.performClick();
        view.performClick();
        float smallest = 1f;
        // The main looper is stepped one task at a time, recording the smallest scale, until the
        // action runs or 1000 tasks have passed.
        for (int i = 0; i < 1000 && clicks == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            smallest = Math.min(smallest, view.getScaleX());
        }
        assertEquals(0.95f, smallest, 0.01f);
        assertEquals(1f, view.getScaleX(), 0.01f);
        // Extra idle time gives a second, queued action the chance to run before the count is
        // checked.
        idle(1000);
        assertEquals(1, clicks);
    }

    @Test
    public void wrappedClickIsDroppedInsideTheDebounceWindow() {
        view.setOnClickListener(app.click.AppInfoHelper.wrap(v -> clicks++));
        view.performClick();
        view.performClick();
        // At 490 ms after the first click the window is still open, so this third click is dropped
        // too.
        idle(490);
        view.performClick();
        assertEquals(1, clicks);
        // By 500 ms the window has closed, so the next click counts.
        idle(10);
        view.performClick();
        assertEquals(2, clicks);
    }

    @Test
    public void pressShrinksTheViewAndReleaseRestoresIt() {
        view.setOnTouchListener(new BounceTouchListener(view));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // 300 ms lets the shrink finish before the scale is read; the same wait follows the
        // release.
        idle(300);
        assertEquals(0.95f, view.getScaleX(), 0.01f);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 50, 0));
        idle(300);
        assertEquals(1f, view.getScaleX(), 0.01f);
    }
}
