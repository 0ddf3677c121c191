/*
 * Builds an APM configuration from fixed values plus the current network state, then initializes
 * ApmManager with it and the application instance. InitMonitorSyncTask invokes the shared INSTANCE
 * inside a Tracer section.
 */
package com.fenrozo.business.main.init;

import app.base.BaseApplication;
import app.launch.analysis.LaunchConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import monitor.apm.ApmManager;
import monitor.apm.config.ApmConfig;
import network.request.NetworkHelper;

public final class MonitorSyncAction extends Lambda implements Function0 {
  public static final MonitorSyncAction INSTANCE = new MonitorSyncAction();

  @Override
  public Object invoke() {
    // The application instance is required, and a null one throws before any config is built, so
    // ApmManager is never initialized without a context.
    BaseApplication inst = BaseApplication.companion.getInstance();
    if (inst == null) {
      Intrinsics.checkParameterIsNotNull(inst, "context");
      throw null;
    }
    ApmConfig.Builder builder = ApmConfig.builder();
    builder.maxCacheCount = 1000;
    builder.reportStrategy = 1;
    // Reports are sent every 30000 ms, which is 30 seconds; the delay set below is 1000 ms, which
    // is one second.
    builder.reportIntervalMillis = 30000L;
    builder.trafficEnabled = true;
    builder.delayMillis = 1000L;
    builder.maxFileSize = 20000000L;
    builder.networkState = NetworkHelper.getNetworkState(inst);
    builder.debugEnabled = true;
    builder.launchConfig = new LaunchConfig(true, true, true, 10000, false, true, 3000L, false);
    ApmManager.getInstance().init(inst, builder.build());
    return Unit.INSTANCE;
  }

  public MonitorSyncAction() {
    super(0);
  }
}
