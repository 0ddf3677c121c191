package e.q.a.b.event;

import android.app.Activity;

/**
 * Stand-in for the analytics SDK's session hooks, which ActivityTracker calls as activities come
 * and go. No analytics is sent from this build, so the hooks record nothing.
 */
public final class AccountManager {
    public static void onActivityCreated(Activity activity) {
    }

    public static void onActivityResumed(Activity activity) {
    }

    public static void onActivityPaused(Activity activity) {
    }
}
