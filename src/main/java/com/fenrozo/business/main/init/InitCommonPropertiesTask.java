package com.fenrozo.business.main.init;

import app.base.BaseApplication;
import app.lifecycle.PropertiesHelper;
import app.trace.Tracer;
import kotlin.Unit;
import task.scheduler.model.PeriodRunnable;

public final class InitCommonPropertiesTask extends PeriodRunnable {
  @Override
  public void run() {
    // Reads the app's common properties (the channel and ss.properties) once, off the main thread.
    Tracer.INSTANCE.traceSection("InitCommonPropertiesTask", () -> {
      PropertiesHelper.getInstance(BaseApplication.companion.getInstance());
      return Unit.INSTANCE;
    });
  }
}
