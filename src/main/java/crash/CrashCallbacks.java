package crash;

import app.crash.AppInfoHolder;
import app.crash.CrashType;
import app.crash.CustomPlugin;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registered crash callbacks, each with the crash type it wants; report plugins go to the
 * crash reporter's plugin list (AppInfoHolder.plugins).
 */
public final class CrashCallbacks {
    public static final CrashCallbacks instance = new CrashCallbacks();

    public final CopyOnWriteArrayList<Map.Entry<CrashCallback, CrashType>> callbacks = new CopyOnWriteArrayList<>();

    public void register(CrashCallback callback, CrashType type) {
        callbacks.add(new AbstractMap.SimpleImmutableEntry<>(callback, type));
    }

    public void register(CustomPlugin plugin, CrashType type) {
        AppInfoHolder.plugins.register(plugin, type);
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
        List<CustomPlugin> plugins = AppInfoHolder.plugins.customPlugins.get(type);
        if (plugins != null) {
            for (CustomPlugin plugin : plugins) {
                Map<? extends String, ? extends String> extra = plugin.getExtraInfo(type);
                if (extra != null) {
                    info.putAll(extra);
                }
            }
        }
        return info;
    }
}
