package app.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityTrackerTest {

    @Test
    public void reportsBackgroundAndForegroundWhenTheOnlyActivityStopsAndStarts() {
        Application application = RuntimeEnvironment.getApplication();
        application.registerActivityLifecycleCallbacks(new ActivityTracker.ForegroundCallbacks());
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
            ActivityTracker.removeForegroundListener(listener);
        }
    }
}
