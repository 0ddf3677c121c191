package com.bytedance.apm.impl;

/**
 * Stand-in for the APM SDK's launch trace service implementation: APM upload services are not rebuilt here, and
 * no member of it is called.
 */
public final class LaunchTraceImpl {
}
