/*
 * Prepares outgoing network handling at startup. When the app properties mark the build as BOE,
 * the debug service switches to BOE using a header read from the same properties. Five
 * interceptors are then added to InterceptorRegistry. The BOE step runs before registration, and
 * registration happens on every invocation regardless of the flag.
 */
package com.fenrozo.business.main.init;

import app.base.BaseApplication;
import app.lifecycle.PropertiesHelper;
import app.monitor.BoeInterceptor;
import app.monitor.OpenIdInterceptor;
import app.monitor.PpeHeaderInterceptor;
import app.monitor.ServerTimeInterceptor;
import app.monitor.Wait4DidInterceptor;
import com.fenrozo.commonbusiness.service.debug.IDebugService;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import network.interceptor.InterceptorRegistry;
import service.locator.ServiceLocator;

public final class NetworkInterceptorAction extends Lambda implements Function0 {
  public static final NetworkInterceptorAction INSTANCE = new NetworkInterceptorAction();

  @Override
  public Object invoke() {
    // Only the exact string "true" for is_boe enables this branch; a missing value or any other
    // text skips it.
    if (Intrinsics.areEqual(PropertiesHelper.getInstance(BaseApplication.companion.getInstance()).getValue("is_boe"), (Object) "true")) {
      IDebugService service =
          ServiceLocator.getService(IDebugService.class);
      // A missing http_header falls back to the empty string, so enableBoeAndSetHeader always
      // receives non-null text here.
      String string =
          PropertiesHelper.getInstance(BaseApplication.companion.getInstance()).getString("http_header", "");
      Intrinsics.checkExpressionValueIsNotNull(string, "PropertiesUtils.inst(Bas\u2026tring(\"http_header\" , \"\")");
      service.enableBoeAndSetHeader(string);
    }
    // Interceptors are added in this fixed order each time invoke runs.
    InterceptorRegistry.addInterceptor(new BoeInterceptor());
    InterceptorRegistry.addInterceptor(new Wait4DidInterceptor());
    InterceptorRegistry.addInterceptor(new PpeHeaderInterceptor());
    InterceptorRegistry.addInterceptor(new ServerTimeInterceptor());
    InterceptorRegistry.addInterceptor(new OpenIdInterceptor());
    return Unit.INSTANCE;
  }

  public NetworkInterceptorAction() {
    super(0);
  }
}
