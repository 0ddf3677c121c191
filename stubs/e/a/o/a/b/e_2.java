package e.a.o.a.b;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import npth.util.NptUtils;

/**
 * Stand-in for the settings SDK's manager that hands out settings instances. No settings are
 * fetched here, so each instance has no storage and reads its defaults.
 */
public final class e_2 {
    /** Settings (ISettings) and local settings (ILocalSettings) come from the same lookup. */
    public static final Obtainer d = new Obtainer();
    public static final Obtainer e_4 = d;
    /** The storage of fetched settings: none here. */
    public static final Object f = null;

    /** Makes sure the manager is set up; nothing to set up here. */
    public static void a() {
    }

    public static final class Obtainer {
        private final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

        /** One instance per settings interface, made by the app's generated factory. */
        public Object a(Class<?> settingsClass, Object storage, String id) {
            return instances.computeIfAbsent(settingsClass, c -> NptUtils.createSettings(c.getName(), null));
        }
    }
}
