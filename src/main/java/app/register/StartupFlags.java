package app.register;

/** Set once the register startup work has been queued. */
public final class StartupFlags {
    public static volatile boolean started;
}
