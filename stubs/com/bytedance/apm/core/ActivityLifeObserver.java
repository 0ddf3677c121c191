package com.bytedance.apm.core;

import android.app.Activity;
import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.lifecycle.ActivityLifecycleAdapter;
import app.perf.metrics.LifecycleListener;

/**
 * Stand-in for the APM SDK's activity lifecycle observer, registered on the application by the APM
 * start: the app is in the foreground while one of its activities is started; the perf monitors
 * added to it hear each move to the foreground or background, and each tick of the APM's ticker.
 */
public final class ActivityLifeObserver extends ActivityLifecycleAdapter {
    private static final ActivityLifeObserver INSTANCE = new ActivityLifeObserver();
    public final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
    private Application application;
    private int startedCount;

    public static ActivityLifeObserver getInstance() {
        return INSTANCE;
    }

    /** Observes this application from now on (a new one replaces the one observed before). */
    public synchronized void register(Application app) {
        if (application != app) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
            }
            application = app;
            startedCount = 0;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    public void tick() {
        for (LifecycleListener listener : listeners) {
            listener.onTick();
        }
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        if (++startedCount == 1) {
            for (LifecycleListener listener : listeners) {
                listener.onEnterForeground();
            }
        }
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            for (LifecycleListener listener : listeners) {
                listener.onEnterBackground();
            }
        }
    }
}
