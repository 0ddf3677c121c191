package com.bytedance.crash.nativecrash;

/**
 * Stand-in for the crash SDK's native crash bridge (JNI): no native library is loaded on the JVM,
 * so it is never loaded (a_4 false) and marking the upload end does nothing.
 */
public final class NativeImpl {
    /** Whether the native library is loaded. */
    public static boolean a_4;

    public static void doSetUploadEnd() {
    }
}
