package com.bytedance.monitor.collector;

/**
 * Stand-in for the APM monitor collector's native lock monitor: no lock is watched, so there is
 * no lock info.
 */
public final class LockMonitorManager {
    public static void setOpenFetchStack(boolean open) {
    }

    public static String dumpLockInfo() {
        return null;
    }
}
