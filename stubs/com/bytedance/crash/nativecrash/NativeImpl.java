package com.bytedance.crash.nativecrash;

/**
 * Stand-in for the crash SDK's native crash bridge (JNI): no native library is loaded on the JVM,
 * so it never loads (a_4 false) and marking the upload end does nothing.
 */
public final class NativeImpl {
    /** Whether the native library is loaded. */
    public static boolean a_4;

    /** Loads the native crash handler: no native library on the JVM, so it never loads. */
    public static boolean load(android.content.Context context) {
        return false;
    }

    public static void doSetUploadEnd() {
    }
}
