/*
 * Reminds the user once that a mobile data network is in use, and decides when the auth screen
 * must be launched again to refresh the stored open id. onEnterHome runs one check straight away.
 * While the reminder has not been shown yet, it also registers a network-change listener and a
 * foreground listener, and both post handleNetworkState. handleNetworkState shows the toast only
 * when a network is available, it is not Wi-Fi and the app is in the foreground. It then saves the
 * reminder flag, removes both listeners and clears `listening`. isBackCameraOpen reads a system
 * property through a reflective method that is cached in a shared static.
 */
package com.fenrozo.business.xtc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.bytedance.common.utility.Logger;
import com.welsato.android.h.parent.watch.R;
import com.fenrozo.commonbusiness.service.debug.IDebugService;
import com.fenrozo.commonbusiness.service.xtc.IXtcService;

import user.xtc.auth.LoginRejectHandler;
import user.xtc.auth.OpenIdSuccessHandler;
import user.xtc.auth.AuthCallback;
import app.prefs3.AccountPrefs;
import app.base.BaseApplication;
import app.network.NetworkListener;
import app.network.NetworkMonitor;
import app.lifecycle.ActivityTracker;
import base.app.foundation.core.util.SystemPropertyUtils;
import network.status.NetworkChecker;
import npth.util.NptUtils;
import service.locator.ServiceLocator;
import base.helper.thread.task.AppInfoHelper;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IXtcServiceImpl implements IXtcService {

    /**
     * Does not check inline in the callback: it posts handleNetworkState through AppInfoHelper.
     */
    public final NetworkListener networkListener = new NetworkListener() {
        @Override
        public void onNetworkChanged(NetworkChecker.NetworkType type) {
            AppInfoHelper.post(null, new HandleNetworkStateAction());
        }

        public final class HandleNetworkStateAction extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                IXtcServiceImpl.this.handleNetworkState();
                return Unit.INSTANCE;
            }

            public HandleNetworkStateAction() {
                super(0);
            }
        }
    };
    /**
     * Only entering the foreground triggers a check. handleNetworkState never shows the toast in
     * the background, so a data network found there is reported when the app returns.
     */
    public final ActivityTracker.ForegroundListener appStateListener = new ActivityTracker.ForegroundListener() {
        @Override
        public void onEnterForeground() {
            Logger.d("XtcService", "onAppForeground");
            AppInfoHelper.post(null, new ForegroundAction());
        }

        @Override
        public void onEnterBackground() {
            Logger.d("XtcService", "onAppBackground");
        }

        public final class ForegroundAction extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                IXtcServiceImpl.this.handleNetworkState();
                return Unit.INSTANCE;
            }

            public ForegroundAction() {
                super(0);
            }
        }
    };
    /**
     * True from registration in onEnterHome until teardown in handleNetworkState. It keeps
     * repeated home entries from adding the same listeners twice.
     */
    public boolean listening;

    @Override
    public boolean isBackCameraOpen() {
        String value = null;
        try {
            // Resolves the hidden SystemProperties.get(String) once and stores it in the shared
            // static so later calls skip the lookup. If resolving fails, the error is logged and
            // the method stays null.
            if (SystemPropertyUtils.getMethod == null) {
                SystemPropertyUtils.getMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            }
        } catch (Throwable throwable) {
            Logger.e("SystemPropertyUtils", "getProperty key:" + "persist.sys.hall.opened", throwable);
        }
        Method getMethod = SystemPropertyUtils.getMethod;
        if (getMethod != null) {
            try {
                Object result = getMethod.invoke(null, "persist.sys.hall.opened");
                if (result != null) {
                    value = result.toString();
                }
            } catch (Throwable throwable) {
                Logger.e("SystemPropertyUtils", "getProperty key:" + "persist.sys.hall.opened", throwable);
            }
        }
        // Only the exact string "true" counts. A missing property, a reflection failure or any
        // other text gives false.
        return "true".equals(value);
    }

    @Override
    public void onEnterHome() {
        handleNetworkState();
        // Listeners are registered only while the reminder is still pending. Once the flag is
        // saved, later home entries just run the check above, which returns at once.
        if (!AccountPrefs.INSTANCE.getHasRemindUsingDataNetwork() && !listening) {
            listening = true;
            NetworkMonitor.INSTANCE.register();
            NetworkMonitor.INSTANCE.addListener(networkListener);
            ActivityTracker.addForegroundListener(appStateListener);
        }
    }

    @Override
    public void refreshToken() {
        int openIdLength = AccountPrefs.INSTANCE.getOpenId().length();
        boolean needRefresh = false;
        boolean isOpenIdEmpty;
        if (openIdLength == 0) {
            isOpenIdEmpty = true;
        } else {
            isOpenIdEmpty = false;
        }
        long xtcTokenRefreshInternal = ServiceLocator.getService(IDebugService.class).getXtcTokenRefreshInternal();
        // Example with no debug override (-1): the last refresh was 25 hours ago, so elapsed is
        // 90,000,000 ms. That is more than 86,400,000, so the cache has timed out and the auth
        // screen is launched.
        long elapsed = System.currentTimeMillis() - AccountPrefs.INSTANCE.getLastTokenRefreshTime();
        boolean isCacheTimeout;
        // -1 means no debug override: fall back to one day
        if (xtcTokenRefreshInternal == -1L ? elapsed > 86400000L : elapsed > xtcTokenRefreshInternal) {
            isCacheTimeout = true;
        } else {
            isCacheTimeout = false;
        }
        if (isOpenIdEmpty || isCacheTimeout) {
            needRefresh = true;
        }
        Logger.i("XtcService", "refreshToken (isOpenIdEmpty:" + isOpenIdEmpty + ",isCacheTimeout:" + isCacheTimeout + ") -> needRefresh:" + needRefresh);
        if (needRefresh) {
            // XtcAuthActivity holds the success and rejection handlers in a static field until the
            // activity reports back.
            XtcAuthActivity.Companion.launch(new AuthCallback(OpenIdSuccessHandler.INSTANCE, LoginRejectHandler.INSTANCE));
        }
    }

    @Override
    public void clearOpenId() {
        // With an empty open id, the next refreshToken launches auth no matter how recent the last
        // refresh was.
        AccountPrefs.INSTANCE.setOpenId("");
    }

    /**
     * Reminds the user once that a data network (not Wi-Fi) is in use, then stops listening.
     */
    public final void handleNetworkState() {
        Context appContext = BaseApplication.companion.getInstance();
        // Does nothing once the reminder has been shown, or when no network is available.
        if (!AccountPrefs.INSTANCE.getHasRemindUsingDataNetwork() && NptUtils.isNetworkAvailable(appContext)) {
            boolean isWifi = false;
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) appContext.getSystemService("connectivity")).getActiveNetworkInfo();
                // Type 1 is ConnectivityManager.TYPE_WIFI. Any exception leaves isWifi false, so
                // the reminder can still appear.
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && 1 == activeNetworkInfo.getType()) {
                    isWifi = true;
                }
            } catch (Exception ignored) {
            }
            // In the background nothing changes and the listeners stay registered, so a later
            // network or foreground event tries again.
            if (!isWifi && !ActivityTracker.isInBackground()) {
                Integer messageRes = R.string.xtc_data_network_using;
                BaseApplication toastContext = BaseApplication.companion.getInstance();
                try {
                    if (messageRes != null) {
                        // Duration 0 is Toast.LENGTH_SHORT. A toast failure is swallowed, so the
                        // flag below is still saved.
                        Toast.makeText(toastContext, messageRes.intValue(), 0).show();
                    }
                } catch (Throwable throwable) {
                    kotlin.ResultKt.createFailure(throwable);
                }
                // Saves the flag first, then undoes each registration made in onEnterHome.
                AccountPrefs.INSTANCE.setHasRemindUsingDataNetwork(true);
                NetworkMonitor.INSTANCE.removeListener(networkListener);
                ActivityTracker.removeForegroundListener(appStateListener);
                NetworkMonitor.INSTANCE.unregister();
                listening = false;
            }
        }
    }

    @Override
    public void init() {
    }

    @Override
    public String getOpenId() {
        return AccountPrefs.INSTANCE.getOpenId();
    }
}
