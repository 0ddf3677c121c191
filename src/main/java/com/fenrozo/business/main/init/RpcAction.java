/*
 * Configures and starts the RPC client. A builder is obtained, either fresh or from the existing
 * client's config, and its base URL and request gzip are set. It is then built into an RpcConfig,
 * logging is set to INFO, RpcClient is initialized with the application, and two interceptors are
 * added.
 */
package com.fenrozo.business.main.init;

import app.base.BaseApplication;
import app.monitor.NoNullInterceptor;
import app.monitor.RpcErrorInterceptor;
import app.monitor.UiErrorHandler;
import app.rpc.RpcClient;
import app.rpc.RpcConfig;
import app.rpc.log.Log2;
import app.rpc.log.LogLevel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RpcAction extends Lambda implements Function0 {
  public static final RpcAction INSTANCE = new RpcAction();

  @Override
  public Object invoke() {
    BaseApplication context = BaseApplication.companion.getInstance();
    if (context == null) {
      Intrinsics.checkParameterIsNotNull(context, "application");
      throw null;
    }
    RpcConfig.RpcConfigBuilder y;
    // When no client exists yet, a new builder is used; otherwise the builder comes from the
    // current client's config via newBuilder, and only baseUrl and requestGzip are set over it.
    if (RpcClient.instance == null) {
      y = new RpcConfig.RpcConfigBuilder();
    } else {
      y = RpcClient.instance.config.newBuilder();
    }
    y.baseUrl = "https://api.app.example/";
    y.requestGzip = false;
    RpcConfig[] configs = new RpcConfig[0];
    RpcConfig config;
    // With the empty configs array, the config is constructed straight from the builder.
    if (configs.length == 0) {
      config = new RpcConfig(y, null);
    } else {
      // Copy the builder's settings onto the given configs and use the first one
      for (RpcConfig other : configs) {
        other.callAdapterFactory = y.callAdapterFactory;
        other.headers = y.headers;
        other.interceptors = y.interceptors;
        other.baseUrl = y.baseUrl;
        other.client = y.client;
        other.converterFactory = y.converterFactory;
        other.requestGzip = y.requestGzip;
      }
      config = configs[0];
    }
    Log2.setLevel(LogLevel.INFO);
    RpcClient.init(context, config);
    // Interceptors are added after init: the null-handling one first, then the error interceptor,
    // which reports through UiErrorHandler.
    RpcClient.addInterceptor(new NoNullInterceptor(), new Class[0]);
    RpcClient.addInterceptor(new RpcErrorInterceptor(UiErrorHandler.instance), new Class[0]);
    return Unit.INSTANCE;
  }

  public RpcAction() {
    super(0);
  }
}
