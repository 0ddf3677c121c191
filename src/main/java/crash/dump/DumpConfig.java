package crash.dump;

import crash.hook.ExitHook;

/** Where native memory dumps go and who is told around them. */
public final class DumpConfig {
    public static final DumpConfig instance = new DumpConfig();
    public String path;
    public ExitHook waiter;
    public DumpListener listener;
    public boolean started;

    public static DumpConfig getInstance() {
        return instance;
    }
}
