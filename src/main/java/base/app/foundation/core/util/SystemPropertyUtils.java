package base.app.foundation.core.util;

import java.lang.reflect.Method;

/**
 * Reading system properties by reflection.
 */
public final class SystemPropertyUtils {
    /** android.os.SystemProperties.get(String), looked up once by its first caller. */
    public static Method getMethod;
}
