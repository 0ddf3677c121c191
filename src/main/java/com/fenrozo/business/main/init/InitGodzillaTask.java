/*
 * A PeriodRunnable that passes the application instance to ExceptionGuard.init, wrapped in a trace
 * section named InitGodzillaTask.
 */
package com.fenrozo.business.main.init;

import app.base.BaseApplication;
import app.trace.Tracer;
import guard.ExceptionGuard;
import kotlin.Unit;
import task.scheduler.model.PeriodRunnable;

public final class InitGodzillaTask extends PeriodRunnable {
  @Override
  public void run() {
    // Sets up the exception guard; InitNpthTask starts it.
    Tracer.INSTANCE.traceSection("InitGodzillaTask", () -> {
      ExceptionGuard.init(BaseApplication.companion.getInstance());
      return Unit.INSTANCE;
    });
  }
}
