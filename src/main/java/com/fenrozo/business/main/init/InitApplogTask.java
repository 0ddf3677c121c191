package com.fenrozo.business.main.init;

import app.base.BaseApplication;
import app.logging.AppInfo;
import app.monitor.CommonApiNetworkClient;
import app.trace.Tracer;
import deviceregister.core.DeviceRegisterManager;
import kotlin.Unit;
import net.http.HttpClient;
import task.scheduler.model.PeriodRunnable;

public final class InitApplogTask extends PeriodRunnable {
  @Override
  public void run() {
    // Starts the device registration, which fetches the device and install ids for AppLog.
    Tracer.INSTANCE.traceSection("InitApplogTask", () -> {
      BaseApplication app = BaseApplication.companion.getInstance();
      // the SDKs post through the app's own HTTP client
      HttpClient.sInstance = new CommonApiNetworkClient();
      DeviceRegisterManager.setAppId(String.valueOf(((AppInfo) app.getAppContext()).appId));
      DeviceRegisterManager.init(app);
      return Unit.INSTANCE;
    });
  }
}
