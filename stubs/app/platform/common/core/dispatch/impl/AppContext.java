package app.platform.common.core.dispatch.impl;

import android.app.Application;

import app.base.BaseApplication;

/**
 * Stand-in for the settings SDK's holder of the application context.
 */
public final class AppContext {
    public static Application application;

    public static void init() {
        if (application == null) {
            application = BaseApplication.companion.getInstance();
        }
    }
}
