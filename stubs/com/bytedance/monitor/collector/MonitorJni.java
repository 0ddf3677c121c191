package com.bytedance.monitor.collector;

/**
 * Stand-in for the APM monitor collector's JNI bridge (libmonitorcollector-lib): no native library
 * is loaded on the JVM, so nothing is traced and dumps are empty.
 */
public final class MonitorJni {
    public static void doInit() {
    }

    public static String doDumpAtrace() {
        return null;
    }

    public static String doDumpAtraceRange(long startTime, long endTime) {
        return null;
    }

    public static void doEnableLock() {
    }

    public static void doEnableAtrace(int level, long nativeWindow) {
    }

    public static void doOpenLockStackTrace() {
    }

    public static void doCloseLockStackTrace() {
    }
}
