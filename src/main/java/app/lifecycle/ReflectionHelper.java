/*
 * Holds a singleton INSTANCE and a static Method slot, initially null.
 */
package app.lifecycle;

import java.lang.reflect.Method;

public final class ReflectionHelper {
    public static final ReflectionHelper INSTANCE = new ReflectionHelper();
    public static Method cachedMethod;
}
