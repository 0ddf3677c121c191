/*
 * Requests authorization from a host auth app and reports failure through a callback held in a
 * static field. Companion.launch stores the callback and starts this activity in a new task.
 * onCreate gets or creates the AuthViewModel, wires the retry button and an optional debug
 * long-press, observes the load state and calls requestAuth. requestAuth checks the network and
 * the request fields, reads the host's SDK version from package metadata and sends an explicit
 * intent to the host's auth activity. The reply arrives through onNewIntent and the response
 * handler, and onResponse posts XtcAuthCallback. On destroy, an empty open id in the view model
 * counts as failure: a toast is shown, failedCallback gets true and the static callback is
 * cleared.
 */
package com.fenrozo.business.xtc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.common.utility.Logger;
import com.welsato.android.h.parent.watch.R;

import user.xtc.auth.AuthActivityAction;
import user.xtc.auth.AuthStateObserver;
import user.xtc.auth.AuthViewModel;
import user.xtc.auth.DebugLongClickListener;
import user.xtc.auth.XtcAuthCallback;
import app.base2.AppFlags;
import app.base2.BaseActivity;
import app.state.LoadState;
import app.base.BaseApplication;
import app.lifecycle.PropertiesHelper;
import app.bounce.ViewBounceKt;
import app.auth.handler.AuthResponseHandler;
import app.auth.callback.AuthCallback;
import app.auth.model.AuthRequest;
import app.auth.model.AuthResponse;
import base.auth.sdk.util.AuthSdkUtils;
import npth.util.NptUtils;
import base.helper.thread.task.AppInfoHelper;

import java.util.HashMap;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public final class XtcAuthActivity extends BaseActivity implements AuthCallback {

    /**
     * Static slot that links launch to the activity instance. It is set before the start and read
     * in onDestroy, and a second launch overwrites it.
     */
    public static user.xtc.auth.AuthCallback pendingCallBack;
    /**
     * Views keyed by id for findCachedView, created lazily on first use.
     */
    public HashMap viewCache;

    public AuthViewModel viewModel;
    public AuthResponseHandler authHandler;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public final void launch(user.xtc.auth.AuthCallback callBack) {
            XtcAuthActivity.pendingCallBack = callBack;
            Application appContext = BaseApplication.companion.getInstance();
            Intent intent = new Intent(appContext, XtcAuthActivity.class);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because the start comes
            // from the application context rather than an activity.
            intent.addFlags(268435456);
            appContext.startActivity(intent);
        }

        public final user.xtc.auth.AuthCallback getCallBack() {
            return XtcAuthActivity.pendingCallBack;
        }

        public final void setCallBack(user.xtc.auth.AuthCallback callBack) {
            XtcAuthActivity.pendingCallBack = callBack;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model's open id decides success. This relies on onCreate having assigned
        // viewModel before the activity is destroyed.
        CharSequence openId = viewModel.getOpenId();
        if (openId == null || openId.length() == 0) {
            Integer messageRes = R.string.xtc_auth_failed;
            BaseApplication context = BaseApplication.companion.getInstance();
            try {
                if (messageRes != null) {
                    Toast.makeText(context, messageRes.intValue(), 0).show();
                }
            } catch (Throwable throwable) {
                kotlin.ResultKt.createFailure(throwable);
            }
            user.xtc.auth.AuthCallback authCallback = pendingCallBack;
            if (authCallback != null) {
                Function1<Boolean, Unit> failedCallback = authCallback.failedCallback;
                if (failedCallback != null) {
                    failedCallback.invoke(true);
                }
            }
            // Cleared only on the failure path. After a successful auth the callback stays held
            // here.
            pendingCallBack = null;
        }
    }

    public final void requestAuth() {
        String targetClassName = null;
        // LOADING is set first so the observer shows progress. Without a network it becomes
        // ERROR_NETWORK and nothing is sent.
        viewModel.getState().setValue(LoadState.LOADING);
        if (!NptUtils.isNetworkAvailable(this)) {
            Logger.i("XtcAuth", "XtcAuthActivity  network is not  available!");
            viewModel.getState().setValue(LoadState.ERROR_NETWORK);
            return;
        }
        AuthRequest authRequest = new AuthRequest();
        authRequest.appId = String.valueOf(100081);
        authRequest.scope = "1";
        authRequest.state = "none";
        Logger.i("XtcAuth", "XtcAuthActivity  start request " + authRequest);
        AuthResponseHandler handler = authHandler;
        // The handler was built with this activity. What follows sends the request inline, and
        // each failure is logged or reported and then returns early.
        Context handlerContext = handler.context;
        String errorTag;
        String errorMessage;
        if (handlerContext == null) {
            errorTag = AuthResponseHandler.TAG;
            errorMessage = "sendRequestToXTC but the context is null!";
        } else if (handlerContext instanceof Activity && !TextUtils.isEmpty(handlerContext.getPackageName())
                && !TextUtils.isEmpty(handler.context.getClass().getName())) {
            // Reached only for an Activity context with a non-empty package name and class name,
            // because both go into the outgoing intent extras.
            Context errorContext;
            String errorCode;
            String errorReason;
            // Second, independent network check. On failure, error code -2 "network_error" goes
            // back through AuthSdkUtils.sendErrorResponse.
            if (!AuthSdkUtils.isNetworkConnected(handler.context)) {
                Log.e(AuthResponseHandler.TAG, "network is not connected");
                errorContext = handler.context;
                errorCode = "-2";
                errorReason = "network_error";
                AuthSdkUtils.sendErrorResponse(errorContext, errorCode, errorReason);
                return;
            }
            // Argument checks of the auth request
            String appId = authRequest.appId;
            String checkError;
            boolean argsValid;
            // appId and scope must each be non-empty and at most 1024 characters. state may be
            // null but may not be longer than 1024. The fixed values "100081", "1" and "none" all
            // pass.
            if (appId != null && appId.length() != 0 && authRequest.appId.length() <= 1024) {
                String scope = authRequest.scope;
                if (scope != null && scope.length() != 0 && authRequest.scope.length() <= 1024) {
                    String state = authRequest.state;
                    if (state == null || state.length() <= 1024) {
                        argsValid = true;
                    } else {
                        checkError = "checkArgs fail, state is invalid";
                        Log.e("Auth_SendAuth.Req", checkError);
                        argsValid = false;
                    }
                } else {
                    checkError = "checkArgs fail, scope is invalid";
                    Log.e("Auth_SendAuth.Req", checkError);
                    argsValid = false;
                }
            } else {
                checkError = "checkArgs fail, appId is invalid";
                Log.e("Auth_SendAuth.Req", checkError);
                argsValid = false;
            }
            if (argsValid) {
                Context versionContext = handler.context;
                int hostSdkVersion;
                try {
                    // 128 is PackageManager.GET_META_DATA, without which metaData is not filled. A
                    // missing host package or missing metadata both give -1.
                    Bundle hostMetaData = versionContext.getPackageManager().getApplicationInfo("com.xtc.setting", 128).metaData;
                    hostSdkVersion = hostMetaData != null ? hostMetaData.getInt("com.xtc.auth.center.version") : -1;
                    Log.d(AuthSdkUtils.TAG, "get meta info = " + hostSdkVersion);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(AuthSdkUtils.TAG, "get meta info error = " + e.getMessage());
                    hostSdkVersion = -1;
                }
                Log.d(AuthResponseHandler.TAG, "hostSdkVersion: " + hostSdkVersion);
                // Any version below 1, including the -1 for a missing package, leads to error code
                // -3 "version_not_support".
                if (hostSdkVersion >= 1) {
                    // Current milliseconds joined with a random UUID, for example "123" followed
                    // by the UUID text, so each request gets its own transaction value.
                    authRequest.transaction = String.valueOf(System.currentTimeMillis()) + UUID.randomUUID();
                    Bundle bundle = new Bundle();
                    authRequest.toBundle(bundle);
                    Context metaContext = handler.context;
                    try {
                        // The host's metadata names the activity class to target. If the lookup
                        // throws, targetClassName stays null and the send ends in the "invalid
                        // targetClassName" log.
                        targetClassName = metaContext.getPackageManager().getApplicationInfo("com.xtc.setting", 128).metaData
                                .getString("com.xtc.auth.center.activity");
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    Context sendContext = handler.context;
                    String sendError;
                    if (sendContext != null) {
                        StringBuilder builder;
                        if (TextUtils.isEmpty("com.xtc.setting")) {
                            builder = new StringBuilder("send fail, invalid targetPkgName, targetPkgName = ");
                            targetClassName = "com.xtc.setting";
                        } else {
                            if (!TextUtils.isEmpty(targetClassName)) {
                                Intent intent = new Intent();
                                intent.setClassName("com.xtc.setting", targetClassName);
                                intent.putExtras(bundle);
                                intent.putExtra("_xtc_auth_api_version", "1");
                                intent.putExtra("_xtc_auth_api_package_name", sendContext.getPackageName());
                                intent.putExtra("_xtc_auth_api_class_name", sendContext.getClass().getName());
                                // 268435456 is FLAG_ACTIVITY_NEW_TASK and 134217728 is
                                // FLAG_ACTIVITY_MULTIPLE_TASK.
                                intent.addFlags(268435456).addFlags(134217728);
                                try {
                                    // A failed start is only logged, and the view model state is
                                    // not changed here.
                                    sendContext.startActivity(intent);
                                } catch (Exception e) {
                                    sendError = "send fail, ex = " + e.getMessage();
                                    Log.e("Auth_AuthMessageManager", sendError);
                                    return;
                                }
                                Log.d("Auth_AuthMessageManager", "send Auth message, intent=" + intent);
                                return;
                            }
                            builder = new StringBuilder("send fail, invalid targetClassName, targetClassName = ");
                        }
                        sendError = builder.append(targetClassName).toString();
                    } else {
                        sendError = "send fail, invalid argument";
                    }
                    Log.e("Auth_AuthMessageManager", sendError);
                    return;
                }
                Log.d(AuthResponseHandler.TAG, "check sdk version fail");
                errorContext = handler.context;
                errorCode = "-3";
                errorReason = "version_not_support";
                AuthSdkUtils.sendErrorResponse(errorContext, errorCode, errorReason);
                return;
            }
            errorTag = AuthResponseHandler.TAG;
            errorMessage = "sendReq checkArgs fail";
        } else {
            errorTag = AuthResponseHandler.TAG;
            errorMessage = "you should use an activity context here!";
        }
        // Shared log for the three cases that fall through: a null context, a context that is not
        // an activity, and a failed argument check.
        Log.e(errorTag, errorMessage);
    }

    @Override
    public void onCreate(Bundle bundle) {
        ActivityAgent.onTrace("com.fenrozo.business.xtc.XtcAuthActivity", "onCreate", true);
        super.onCreate(bundle);
        Application application = getApplication();
        AuthViewModel.AuthViewModelFactory authViewModelFactory = new AuthViewModel.AuthViewModelFactory(application);
        ViewModelStore store = getViewModelStore();
        String canonicalName = AuthViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Same key format as ViewModelProvider's default key, so a model stored under it is found
        // and reused here.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel storedModel = store.get(key);
        if (AuthViewModel.class.isInstance(storedModel)) {
            if ((Object) authViewModelFactory instanceof ViewModelProvider.OnRequeryFactory) {
                ViewModelProvider.OnRequeryFactory requeryFactory = (ViewModelProvider.OnRequeryFactory) (Object) authViewModelFactory;
            }
        } else {
            storedModel = authViewModelFactory.create(AuthViewModel.class);
            // put clears the model it replaces
            store.put(key, storedModel);
        }
        viewModel = (AuthViewModel) storedModel;

        // requestAuth reads its context from this handler, so it must be created before
        // requestAuth is called below.
        authHandler = new AuthResponseHandler(this);
        final TextView textView = (TextView) findCachedView(R.id.network_error).findViewById(R.id.retry);
        ViewBounceKt.bounceWhenClick(textView, new AuthActivityAction(this));
        BaseApplication appContext = BaseApplication.companion.getInstance();
        // The channel is read once per process and cached in AppFlags. Debug stays enabled only
        // for the channel "local_test" or "automation".
        if (!AppFlags.channelChecked) {
            Object value = PropertiesHelper.getInstance(appContext).getValue("meta_umeng_channel");
            Logger.i("ChannelUtil", "current channel: " + value);
            AppFlags.debugEnabled = "local_test".equals(value) || "automation".equals(value);
            AppFlags.channelChecked = true;
        }
        Logger.d("ChannelUtil", "isDebugEnable: " + AppFlags.debugEnabled);
        if (AppFlags.debugEnabled) {
            textView.setOnLongClickListener(new DebugLongClickListener(textView, this));
        }
        // The observer is attached before requestAuth, so the state changes that requestAuth makes
        // are observed.
        viewModel.getState().observe(this, new AuthStateObserver<>(this));
        requestAuth();
        ActivityAgent.onTrace("com.fenrozo.business.xtc.XtcAuthActivity", "onCreate", false);
    }

    /**
     * Static accessor that gives helper classes the activity's view model.
     */
    public static final AuthViewModel getModel(XtcAuthActivity activity) {
        return activity.viewModel;
    }

    @Override
    public void onResponse(AuthResponse authResponse) {
        // The response is handled in a posted XtcAuthCallback rather than inline.
        AppInfoHelper.post(null, new XtcAuthCallback(this, authResponse));
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A null from findViewById is stored but reads back as null, so that id is looked up again
        // on every call.
        View cache = (View) viewCache.get(Integer.valueOf(id));
        if (cache != null) {
            return cache;
        }
        View view = findViewById(id);
        viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in line with the latest reply. The handler then parses the
        // intent, with this activity passed as the callback.
        setIntent(intent);
        authHandler.handleIntent(intent, this);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.fenrozo.business.xtc.XtcAuthActivity", "onResume", true);
        super.onResume();
        // Passing 0 for both animations turns off the transition when the activity resumes.
        overridePendingTransition(0, 0);
        ActivityAgent.onTrace("com.fenrozo.business.xtc.XtcAuthActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.fenrozo.business.xtc.XtcAuthActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.fenrozo.business.xtc.XtcAuthActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.fenrozo.business.xtc.XtcAuthActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xtc_activity_main;
    }
}
