package com.bytedance.apm.agent.v2.instrumentation;

/**
 * Stand-in for the APM SDK's activity trace hook, called at the start and end of each Activity
 * callback. No APM runs here, so a trace point records nothing.
 */
public final class ActivityAgent {
    private ActivityAgent() {
    }

    public static void onTrace(String activityName, String method, boolean isStart) {
    }
}
