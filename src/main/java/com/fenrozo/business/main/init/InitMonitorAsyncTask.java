/*
 * A PeriodRunnable that registers a DeviceIdCallback, built from the application and the debug
 * flag, as a device-id listener with DeviceIdHelper, inside a trace section.
 */
package com.fenrozo.business.main.init;

import app.base.BaseApplication;
import app.base2.AppFlags;
import app.executor.DeviceIdHelper;
import app.monitor.DeviceIdCallback;
import app.trace.Tracer;
import kotlin.Unit;
import task.scheduler.model.PeriodRunnable;

public final class InitMonitorAsyncTask extends PeriodRunnable {
  @Override
  public void run() {
    // The monitors start once the device has an id (MonitorInitializer needs it).
    Tracer.INSTANCE.traceSection("InitMonitorAsyncTask", () -> {
      DeviceIdHelper.INSTANCE.addDidListener(new DeviceIdCallback(BaseApplication.companion.getInstance(), AppFlags.debugEnabled));
      return Unit.INSTANCE;
    });
  }
}
