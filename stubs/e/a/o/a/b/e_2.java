package e.a.o.a.b;

import app.dispatch.Toggle;

/**
 * Stand-in for the settings SDK's manager that hands out settings instances: the SDK's update
 * manager (Toggle) makes and updates them.
 */
public final class e_2 {
    /** Settings (ISettings) and local settings (ILocalSettings) come from the same lookup. */
    public static final Obtainer d = new Obtainer();
    public static final Obtainer e_4 = d;
    /** The storage of fetched settings: the app's, which Toggle holds. */
    public static final Object f = null;

    /** Makes sure the manager is set up. */
    public static void a() {
        Toggle.init();
    }

    public static final class Obtainer {
        /** One instance per settings interface, made by the app's generated factory. */
        public Object a(Class<?> settingsClass, Object storage, String id) {
            return Toggle.obtain(settingsClass);
        }
    }
}
