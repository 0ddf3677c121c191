/*
 * Tracks activity state from lifecycle callbacks. ForegroundCallbacks keeps a creation-ordered
 * stack of live activities, a collection of started ones and an inBackground flag, and notifies
 * registered listeners of creation, destruction and foreground or background switches. Every
 * change to this shared state happens while holding the ActivityTracker.class lock, and listeners
 * are invoked under that lock too. The app counts as foreground from the first resume and as
 * background once every started activity has stopped.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import java.util.Iterator;
import java.util.LinkedList;

import e.q.a.b.event.AccountManager;

public final class ActivityTracker {
    /**
     * Ordered by creation, oldest first.
     */
    public static final LinkedList<Activity> activityStack = new LinkedList<>();

    static {
        // this list is created but never stored
        new LinkedList<>();
    }

    public static final e.a.f.c.k.a<Activity> startedActivities = new e.a.f.c.k.a<>();
    public static final e.a.f.c.k.a<ForegroundListener> foregroundListeners = new e.a.f.c.k.a<>();
    public static final e.a.f.c.k.a<ActivityListener> activityListeners = new e.a.f.c.k.a<>();
    /**
     * Starts true, so the first resume after launch counts as entering the foreground.
     */
    public static boolean inBackground = true;

    /**
     * Called from onActivityResumed and onActivityStopped when inBackground flips, while the
     * ActivityTracker.class lock is held.
     */
    public interface ForegroundListener {
        void onEnterBackground();

        void onEnterForeground();
    }

    /**
     * Null listeners are ignored and one already registered is not added twice.
     */
    public static synchronized void addForegroundListener(ForegroundListener foregroundListener) {
        if (foregroundListener != null) {
            if (!foregroundListeners.e.containsKey(foregroundListener)) {
                foregroundListeners.add(foregroundListener);
            }
        }
    }

    public static synchronized void removeForegroundListener(ForegroundListener foregroundListener) {
        if (foregroundListener != null) {
            foregroundListeners.e.remove(foregroundListener);
        }
    }

    public static boolean isInBackground() {
        return inBackground;
    }

    public static synchronized Activity getTopActivity() {
        // Returns the most recently created activity not yet destroyed, which need not be the one
        // currently resumed; null when none.
        return activityStack.isEmpty() ? null : activityStack.getLast();
    }

    /** Class name of the top activity, or null when none is alive. */
    public static synchronized String getTopActivityClassName() {
        Activity top = getTopActivity();
        return top == null ? null : top.getClass().getName();
    }

    public static class ForegroundCallbacks extends ActivityLifecycleAdapter {
        /**
         * Volatile flag read outside the lock; when false, the AccountManager forwarding in
         * created, resumed and paused is skipped while the stack and listener bookkeeping still
         * runs.
         */
        public static volatile boolean tracingEnabled = true;

        @Override // app.lifecycle.ActivityLifecycleAdapter, android.app.Application.ActivityLifecycleCallbacks
        public void onActivityCreated(Activity activity, Bundle bundle) {
            synchronized (ActivityTracker.class) {
                // Removing first moves a re-created instance to the top instead of listing it
                // twice.
                ActivityTracker.activityStack.remove(activity);
                ActivityTracker.activityStack.add(activity);
                Iterator it = ActivityTracker.activityListeners.iterator();
                while (it.hasNext()) {
                    ActivityListener activityListener = (ActivityListener) it.next();
                    if (activityListener != null) {
                        activityListener.onActivityCreated();
                    }
                }
            }
            // This forwarding happens after the lock is released.
            if (tracingEnabled) {
                AccountManager.onActivityCreated(activity);
            }
        }

        @Override // app.lifecycle.ActivityLifecycleAdapter, android.app.Application.ActivityLifecycleCallbacks
        public void onActivityDestroyed(Activity activity) {
            synchronized (ActivityTracker.class) {
                ActivityTracker.activityStack.remove(activity);
                Iterator it = ActivityTracker.activityListeners.iterator();
                while (it.hasNext()) {
                    ActivityListener activityListener = (ActivityListener) it.next();
                    if (activityListener != null) {
                        activityListener.onActivityDestroyed();
                    }
                }
            }
        }

        @Override // app.lifecycle.ActivityLifecycleAdapter, android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStarted(Activity activity) {
            synchronized (ActivityTracker.class) {
                // Started activities are tracked apart from activityStack, so an activity that is
                // created but not yet started does not keep the app in the foreground.
                ActivityTracker.startedActivities.add(activity);
            }
        }

        @Override // app.lifecycle.ActivityLifecycleAdapter, android.app.Application.ActivityLifecycleCallbacks
        public void onActivityResumed(Activity activity) {
            if (tracingEnabled) {
                AccountManager.onActivityResumed(activity);
            }
            synchronized (ActivityTracker.class) {
                // Only the transition from background notifies listeners, so resuming a second
                // activity while already in the foreground calls nothing.
                if (ActivityTracker.inBackground) {
                    ActivityTracker.inBackground = false;
                    Iterator it = ActivityTracker.foregroundListeners.iterator();
                    while (it.hasNext()) {
                        ForegroundListener foregroundListener = (ForegroundListener) it.next();
                        if (foregroundListener != null) {
                            foregroundListener.onEnterForeground();
                        }
                    }
                }
            }
        }

        @Override // app.lifecycle.ActivityLifecycleAdapter, android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStopped(Activity activity) {
            synchronized (ActivityTracker.class) {
                e.a.f.c.k.a<Activity> started = ActivityTracker.startedActivities;
                if (activity == null) {
                    // A null activity leaves the started collection unchanged.
                    started.e.size();
                } else {
                    started.e.remove(activity);
                }
                // With A and B started, stopping B leaves A and keeps the foreground state;
                // stopping A then empties the collection, sets inBackground and calls
                // onEnterBackground on each listener.
                if (!ActivityTracker.inBackground && ActivityTracker.startedActivities.e.isEmpty()) {
                    ActivityTracker.inBackground = true;
                    if (!ActivityTracker.foregroundListeners.e.isEmpty()) {
                        Iterator it = ActivityTracker.foregroundListeners.iterator();
                        while (it.hasNext()) {
                            ForegroundListener foregroundListener = (ForegroundListener) it.next();
                            if (foregroundListener != null) {
                                foregroundListener.onEnterBackground();
                            }
                        }
                    }
                }
            }
        }

        @Override // app.lifecycle.ActivityLifecycleAdapter, android.app.Application.ActivityLifecycleCallbacks
        public void onActivityPaused(Activity activity) {
            if (tracingEnabled) {
                AccountManager.onActivityPaused(activity);
            }
        }
    }

    /**
     * Both callbacks carry no arguments and run under the ActivityTracker.class lock after
     * activityStack has been updated.
     */
    public interface ActivityListener {
        void onActivityDestroyed();

        void onActivityCreated();
    }
}
