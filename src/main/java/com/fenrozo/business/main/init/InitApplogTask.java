package com.fenrozo.business.main.init;

import app.base.BaseApplication;
import app.logging.AppInfo;
import app.trace.Tracer;
import deviceregister.core.DeviceRegisterManager;
import kotlin.Unit;
import task.scheduler.model.PeriodRunnable;

public final class InitApplogTask extends PeriodRunnable {
  @Override
  public void run() {
    // Starts the device registration, which fetches the device and install ids for AppLog.
    Tracer.INSTANCE.traceSection("InitApplogTask", () -> {
      BaseApplication app = BaseApplication.companion.getInstance();
      DeviceRegisterManager.setAppId(String.valueOf(((AppInfo) app.getAppContext()).appId));
      DeviceRegisterManager.init(app);
      return Unit.INSTANCE;
    });
  }
}
