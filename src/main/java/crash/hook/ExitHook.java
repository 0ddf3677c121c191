package crash.hook;

/** Runs before the process exits after a crash dump. */
public interface ExitHook {
    void onExit();
}
