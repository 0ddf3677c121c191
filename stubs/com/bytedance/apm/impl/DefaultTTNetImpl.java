package com.bytedance.apm.impl;

/** Stand-in for the APM SDK's network client (the APM sends nothing here). */
public class DefaultTTNetImpl {
}
