package app.crash.plugin;

/** Whether the plugin framework is up; the app loads no plugins, so it never is. */
public final class MiraState {
    public static volatile boolean initialized;
}
