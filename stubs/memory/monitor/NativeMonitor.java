package memory.monitor;

import applog.api.InvokeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the native memory monitor SDK (a native library): it is not enabled here, and its
 * start calls do nothing.
 */
public final class NativeMonitor {
    public static boolean enabled;
    public static final Options options = new Options();
    public static final List<InvokeListener> readyCallbacks = new CopyOnWriteArrayList<>();

    public static void startMonitor() {
    }

    public static void startReport() {
    }

    public static final class Options {
        public String dumpDir;
    }
}
