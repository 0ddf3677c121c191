package crash;

import app.crash.CrashType;
import app.crash.CustomPlugin;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The registered crash callbacks and report plugins, each with the crash type it wants. */
public final class CrashCallbacks {
    public static final CrashCallbacks instance = new CrashCallbacks();

    public final CopyOnWriteArrayList<Map.Entry<CrashCallback, CrashType>> callbacks = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<Map.Entry<CustomPlugin, CrashType>> plugins = new CopyOnWriteArrayList<>();

    public void register(CrashCallback callback, CrashType type) {
        callbacks.add(new java.util.AbstractMap.SimpleImmutableEntry<>(callback, type));
    }

    public void register(CustomPlugin plugin, CrashType type) {
        plugins.add(new java.util.AbstractMap.SimpleImmutableEntry<>(plugin, type));
    }

    /** Calls every callback registered for this type or for ALL; one that throws is skipped. */
    public void dispatch(CrashType type, String stack, Thread thread) {
        for (Map.Entry<CrashCallback, CrashType> entry : callbacks) {
            if (entry.getValue() == CrashType.ALL || entry.getValue() == type) {
                try {
                    entry.getKey().onCrash(type, stack, thread);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /** The plugins' entries for a report of this type. */
    public Map<String, String> extraInfo(CrashType type) {
        Map<String, String> info = new HashMap<>();
        for (Map.Entry<CustomPlugin, CrashType> entry : plugins) {
            if (entry.getValue() == CrashType.ALL || entry.getValue() == type) {
                Map<? extends String, ? extends String> extra = entry.getKey().getExtraInfo(type);
                if (extra != null) {
                    info.putAll(extra);
                }
            }
        }
        return info;
    }
}
