package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import lib.core.ttnet.NetworkDepend;

import org.json.JSONObject;

/**
 * Stand-in for the TTNet network SDK's entry point: it holds the app's network dependency and
 * answers its switches. There is no native network stack to start, and monitor logs are not sent
 * anywhere.
 */
public final class TTNetInit {
    private static NetworkDepend depend;

    public static void setTTNetDepend(NetworkDepend networkDepend) {
        depend = networkDepend;
    }

    public static NetworkDepend getTTNetDepend() {
        if (depend == null) {
            throw new IllegalArgumentException("sITTNetDepend is null");
        }
        return depend;
    }

    public static void tryInitTTNet(Context context, Application application, Object logCallback,
                                    Object requestLogger, Object listener, boolean mainProcess, boolean... flags) {
    }

    public static void monitorLogSend(String logType, JSONObject json) {
    }

    public static boolean apiHttpInterceptEnabled() {
        return false;
    }
}
