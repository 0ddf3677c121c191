package com.bytedance.apm;

/**
 * Stand-in for the APM SDK's performance config: APM is not rebuilt here, so asking for message
 * reports does nothing.
 */
public final class PerfConfig {
    public static void setReportMessage() {
    }
}
