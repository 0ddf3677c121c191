package com.bytedance.apm.impl;

/**
 * Stand-in for the APM SDK's monitor log manager implementation: APM upload services are not rebuilt here, and
 * no member of it is called.
 */
public final class MonitorLogManagerImpl {
}
