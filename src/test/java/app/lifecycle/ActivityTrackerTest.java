/*
 * Checks that the activity tracker reports background when its only started activity stops and
 * foreground when that activity starts again, and that it keeps that activity as the top one. The
 * test resets the tracker's static started set and background flag, drives one activity through
 * its lifecycle with Robolectric, and records the listener's calls in order.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Test
    public void reportsBackgroundAndForegroundWhenTheOnlyActivityStopsAndStarts() {
        // the app registered the tracker at start (InitLifecycleCallbackTask); as in a fresh
        // process, no activity of an earlier test in this JVM counts as started
        ActivityTracker.startedActivities.e.clear();
        // Starting in background makes the first start report foreground, which is the first
        // expected event.
        ActivityTracker.inBackground = true;
        final List<String> events = new ArrayList<>();
        ActivityTracker.ForegroundListener listener = new ActivityTracker.ForegroundListener() {
            @Override
            public void onEnterBackground() {
                events.add("background");
            }

            @Override
            public void onEnterForeground() {
                events.add("foreground");
            }
        };
        ActivityTracker.addForegroundListener(listener);
        try {
            ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
            controller.pause().stop();
            controller.start().resume();
            assertEquals(Arrays.asList("foreground", "background", "foreground"), events);
            assertEquals(controller.get(), ActivityTracker.getTopActivity());
            controller.pause().stop().destroy();
        } finally {
            // Removed in finally so that a failed assertion leaves no listener registered with the
            // static tracker.
            ActivityTracker.removeForegroundListener(listener);
        }
    }
}
