package app.platform.boot.hook;

/**
 * The first step of the application's attachBaseContext, before any init task. This build hooks
 * nothing in there.
 */
public final class StartupHook {
    public static void run() {
    }
}
