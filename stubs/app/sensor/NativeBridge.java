package app.sensor;

/**
 * Stand-in for the security SDK's native bridge (a native library, not on the JVM). Its string
 * decoding is not rebuilt: every call hands back null.
 */
public final class NativeBridge {
    public static Object dispatch(int command, int flags, long handle, String arg, Object data) {
        return null;
    }
}
