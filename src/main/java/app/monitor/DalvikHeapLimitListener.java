/*
 * Turns the memory monitor's reach_top_java event into an OnCloseToDalvikHeapLimit trim through
 * TrimDispatcher; any other event string is ignored.
 */
package app.monitor;

import apm.memory.MemoryEventListener;
import app.trim.TrimDispatcher;
import memory.trim.TrimType;

public final class DalvikHeapLimitListener implements MemoryEventListener {
    public static final DalvikHeapLimitListener INSTANCE = new DalvikHeapLimitListener();

    public final void onEvent(String str) {
        if (str.length() > 0 && "reach_top_java".equals(str)) {
            TrimDispatcher.instance.dispatchTrim(TrimType.OnCloseToDalvikHeapLimit);
        }
    }
}
