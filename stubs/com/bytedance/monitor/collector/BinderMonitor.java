package com.bytedance.monitor.collector;

/**
 * Stand-in for the APM monitor collector's native Binder call monitor: starting it (c) does
 * nothing without the native library.
 */
public final class BinderMonitor {
    public BinderMonitor(int sampleRate) {
    }

    public void c() {
    }
}
