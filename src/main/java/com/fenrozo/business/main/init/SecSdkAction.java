/*
 * Initializes the security SDK. A SecConfig is built from an app id, a fixed configuration string,
 * the application's channel and the signed-in user's id when available. It is passed to SecManager
 * with the application, and an IdentityReporter for the same app id is added through
 * addIidListener.
 */
package com.fenrozo.business.main.init;

import e.q.a.b.event.AccountManager;
import app.base.BaseApplication;
import app.executor.DeviceIdHelper;
import app.logging.AppInfo;
import app.rx.IdentityReporter;
import security.sdk.SecConfig;
import security.sdk.SecManager;

import app.sensor.h0;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SecSdkAction extends Lambda implements Function0 {
  public static final SecSdkAction INSTANCE = new SecSdkAction();

  @Override
  public Object invoke() {
    // The same id string feeds both the SecConfig builder and the IdentityReporter registered
    // below.
    String num = "YOUR_APP_ID";
    h0.a<SecConfig.Builder> params = new SecConfig.Builder(num, "4hme67x3hoSEccP8bth2CmTrLdL25jo14tLO0XjB87MRmx9liqdhiQ+LThMA3t0g+2ZZWDE1frI6MPkug+nfTNbRuVfgRudjbRFHle/h4FbEpqUU/L77HrTLOC2rJumKvuQsfnSrncFQed9QR1vfEuGSIxQ2mxpnXhpg8hT7t6halBiGBBfQJf378Xp/NMlX4hzV33ltwMKwd5WQCkQOJ2QxgZZWnSMJA4/kFKuECEApJf1i4PP0Ylll61a8Ephu+bdpgxgiqVgp3QlLjYMZRHYl/JzBSB/YeGe8M6AvRu0BmVFdDqNIOyHnLGInRBuNyQgnFg==");
    params.a(0);
    params.b(((AppInfo) BaseApplication.companion.getInstance().getAppContext()).channel);
    // The user id is null when there is no AccountManager instance or no user info yet.
    params.c(AccountManager.instance != null && AccountManager.instance.userInfo != null ? AccountManager.instance.userInfo.userId : null);
    SecConfig config = new SecConfig(params.b());
    SecManager.init(BaseApplication.companion.getInstance(), config);
    DeviceIdHelper.INSTANCE.addIidListener(new IdentityReporter(num));
    return Unit.INSTANCE;
  }

  public SecSdkAction() {
    super(0);
  }
}
