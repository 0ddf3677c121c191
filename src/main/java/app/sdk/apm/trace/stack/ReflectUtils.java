package app.sdk.apm.trace.stack;

import java.lang.reflect.Method;

/**
 * Finds a declared method on a class or its superclasses and makes it accessible.
 */
public final class ReflectUtils {
    public static Method findMethod(Class<?> clazz, String name, Class<?>[] parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name);
    }
}
