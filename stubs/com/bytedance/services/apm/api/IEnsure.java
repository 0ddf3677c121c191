package com.bytedance.services.apm.api;

/**
 * Stand-in for the APM SDK's "ensure" service interface, which reports states the code should
 * never reach.
 */
public interface IEnsure {
    void ensureNotReachHere(String message);

    void ensureNotReachHere(Throwable throwable, String message);

    void ensureNotReachHere(String message, java.util.Map<String, String> extra);

    void reportLogException(Throwable throwable, String message);
}
