package com.bytedance.apm.block.evil;

/**
 * Stand-in for the APM SDK's slow-method ("evil method") switches: no APM config is fetched here,
 * so every switch is off and the thresholds are the SDK's defaults.
 */
public final class EvilMethodSwitcher {
    public static boolean isLimitEvilMethodDepth() {
        return false;
    }

    public static boolean isLaunchLimitEvilMethodDepth() {
        return false;
    }

    public static boolean isMessageKeyEnable() {
        return false;
    }

    public static boolean isOpenLaunchEvilMethod() {
        return false;
    }

    public static long getEvilThresholdMs() {
        return 1000L;
    }

    public static long getLaunchEvilThresholdMs() {
        return 1000L;
    }
}
