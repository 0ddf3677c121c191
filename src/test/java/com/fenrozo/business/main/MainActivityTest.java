/*
 * Checks MainActivity's home screen under Robolectric. The first test shows that it hosts the home
 * fragment with its buttons visible. The second shows that the camera button shrinks while
 * pressed, and that two quick taps without the camera permission start the permission screen only
 * once.
 */
package com.fenrozo.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import app.home.ui.HomeFragment;
import com.welsato.android.h.parent.watch.R;
import com.welsato.parent.module.permission.PermissionActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheHomeScreenInTheFragmentContainer() {
        // The Application that Robolectric builds from the manifest must be the app's own class,
        // or nothing below would test the real start.
        assertTrue(RuntimeEnvironment.getApplication() instanceof LegendApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the fragment transaction commit, so the fragment can be found and resumed.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home_fragment");
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isResumed());
        ViewGroup container = activity.findViewById(R.id.fragment_container);
        for (int id : new int[] {R.id.profile, R.id.about_us, R.id.iv_camera}) {
            View view = container.findViewById(id);
            assertNotNull(view);
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }

    @Test
    public void cameraTappedTwiceQuicklyBouncesAndAsksForTheCameraOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View camera = activity.findViewById(R.id.iv_camera);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Clears starts left over from setup, so only the taps' intents are counted.
        app.clearNextStartedActivities();

        // Keeps the smallest scale seen while pressed. It starts at 1, so any shrink shows up as a
        // value below 1.
        float pressed = 1f;
        for (int tap = 0; tap < 2; tap++) {
            long now = SystemClock.uptimeMillis();
            // A tap at (60, 60) in the button's own coordinates, with down and up 100 ms apart.
            camera.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60, 60, 0));
            // The scale is read after 100 ms of looper time while the press is held, when the
            // shrink effect is under way.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pressed = Math.min(pressed, camera.getScaleX());
            camera.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 60, 60, 0));
        }
        // A second of looper time lets the press effect finish and lets any delayed click work
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(pressed < 1f);
        // Within 0.01 of 1, so the button has returned to its full size.
        assertEquals(1f, camera.getScaleX(), 0.01f);
        Intent started = app.getNextStartedActivity();
        // No camera permission is granted in this test, so the tap leads to PermissionActivity.
        // The null below shows the second tap started nothing more.
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        assertNull(app.getNextStartedActivity());
    }
}
