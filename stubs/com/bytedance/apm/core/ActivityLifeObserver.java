package com.bytedance.apm.core;

/**
 * Stand-in for the APM SDK's activity lifecycle observer: APM is not rebuilt here, so the shared
 * instance observes nothing.
 */
public final class ActivityLifeObserver {
    private static final ActivityLifeObserver INSTANCE = new ActivityLifeObserver();

    public static ActivityLifeObserver getInstance() {
        return INSTANCE;
    }

    /** Nothing is observed, so the app never counts as in the foreground. */
    public boolean isForeground() {
        return false;
    }
}
