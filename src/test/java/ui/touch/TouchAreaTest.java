/*
 * Lays out a 20 px view centred in a 200 px frame and widens its touch area by 16 on each side
 * through the bounce helper. It then taps the frame inside and outside the widened area and counts
 * the clicks that reach the view.
 */
package ui.touch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.bounce.ViewBounceKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchAreaTest {
    /**
     * Raised by the small view's click listener; JUnit makes a fresh instance per test, so it
     * starts at zero.
     */
    private int clicks;

    /**
     * Sends a down and an up at the same point, then runs the main looper, because Android posts
     * the click to the looper instead of calling it during the up event.
     */
    private static void tap(View parent, float x, float y) {
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapJustOutsideAnExpandedViewReachesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View small = new View(activity);
        small.setOnClickListener(v -> clicks++);
        parent.addView(small, new FrameLayout.LayoutParams(20, 20, Gravity.CENTER));
        activity.setContentView(parent, new FrameLayout.LayoutParams(200, 200));
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 200);

        // 16 dp is 16 px at the default density: the view spans 90..110, its touch area 74..126
        ViewBounceKt.touchDelegateHelper(small, null, 1).expandTouchArea(16f);
        // The test depends on a pre-draw pass to put the widened area in place before any tap.
        parent.getViewTreeObserver().dispatchOnPreDraw();

        // x 80 is left of the view's edge at 90 but inside 74, so only the widened area catches
        // it: first click.
        tap(parent, 80, 100);
        assertEquals(1, clicks);
        // y 120 is below the view's edge at 110 but inside 126: second click.
        tap(parent, 100, 120);
        assertEquals(2, clicks);
        // x 60 lies outside 74, so the count stays at 2.
        tap(parent, 60, 100);
        assertEquals(2, clicks);
    }
}
