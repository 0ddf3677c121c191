/*
 * Records the application's activity lifecycle callbacks into a shared ActivityTracker. Each
 * callback passes the activity name, a wall-clock timestamp and an event label to the tracker's
 * recordEvent. Create and destroy keep two parallel lists: the live activities and their creation
 * times. Resume and pause move a counter of visible activities, and that counter sets the
 * foreground flag. The tracker is passed in, not built here, so every callback changes state that
 * other readers of the tracker also see.
 */
package app.crash.stages;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final ActivityTracker collector;

    public ActivityLifecycleTracker(ActivityTracker tracker) {
        this.collector = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The tracker's resolver supplies the name when it is set, and the class name is used
        // otherwise. The same rule is repeated in every callback so that names match between
        // create and destroy.
        collector.createdActivity = collector.activityNameResolver != null ? collector.activityNameResolver.resolve(activity) : activity.getClass().getName();
        collector.createdTime = System.currentTimeMillis();
        // Names and times are appended together, so index i in both lists refers to the same
        // activity.
        collector.createdActivities.add(collector.createdActivity);
        collector.createdTimes.add(collector.createdTime);

        collector.recordEvent(collector.createdActivity, collector.createdTime, "onCreate");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String activityName = collector.activityNameResolver != null ? collector.activityNameResolver.resolve(activity) : activity.getClass().getName();
        // indexOf finds the first match, so with two live instances of one class the oldest entry
        // is dropped. Both lists lose the same index so they stay aligned.
        int i = collector.createdActivities.indexOf(activityName);
        if (i > -1 && i < collector.createdActivities.size()) {
            collector.createdActivities.remove(i);
            collector.createdTimes.remove(i);
        }

        collector.destroyedActivities.add(activityName);
        long now = System.currentTimeMillis();
        collector.destroyedTimes.add(now);

        collector.recordEvent(activityName, now, "onDestroy");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        collector.pausedActivity = collector.activityNameResolver != null ? collector.activityNameResolver.resolve(activity) : activity.getClass().getName();
        collector.pausedTime = System.currentTimeMillis();

        // Resume adds one and pause takes one away. When an old activity pauses before the next
        // one resumes, the count goes 1, 0, 1, and the app is briefly marked as backgrounded in
        // between.
        collector.activeCount--;

        if (collector.activeCount == 0) {
            collector.foreground = false;
            // Background time uses uptime rather than the wall clock used for event timestamps, so
            // it does not jump when the system time is changed.
            collector.lastBackgroundTime = SystemClock.uptimeMillis();
        } else if (collector.activeCount < 0) {
            // A pause with no matching resume would push the count below zero. It is reset to zero
            // and treated like going to background.
            collector.activeCount = 0;
            collector.foreground = false;
            collector.lastBackgroundTime = SystemClock.uptimeMillis();
        }

        collector.recordEvent(collector.pausedActivity, collector.pausedTime, "onPause");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        collector.resumedActivity = collector.activityNameResolver != null ? collector.activityNameResolver.resolve(activity) : activity.getClass().getName();
        collector.resumedTime = System.currentTimeMillis();

        collector.activeCount++;

        collector.foreground = true;

        collector.recordEvent(collector.resumedActivity, collector.resumedTime, "onResume");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        collector.startedActivity = collector.activityNameResolver != null ? collector.activityNameResolver.resolve(activity) : activity.getClass().getName();
        collector.startedTime = System.currentTimeMillis();

        collector.recordEvent(collector.startedActivity, collector.startedTime, "onStart");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        collector.stoppedActivity = collector.activityNameResolver != null ? collector.activityNameResolver.resolve(activity) : activity.getClass().getName();
        collector.stoppedTime = System.currentTimeMillis();

        collector.recordEvent(collector.stoppedActivity, collector.stoppedTime, "onStop");
    }
}
