package com.bytedance.apm.agent.v2.instrumentation;

/**
 * Stand-in for the APM SDK's application trace hook, which the SDK's build plugin calls at the
 * start and end of each Application callback. No APM runs here, so a trace point records nothing.
 */
public final class AppAgent {
    private AppAgent() {
    }

    public static void onTrace(String method, boolean isStart) {
    }
}
