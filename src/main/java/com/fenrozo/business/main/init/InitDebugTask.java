/*
 * A PeriodRunnable that looks up IDebugService through ServiceLocator and calls its init, wrapped
 * in a trace section named InitDebugTask.
 */
package com.fenrozo.business.main.init;

import com.fenrozo.commonbusiness.service.debug.IDebugService;

import app.trace.Tracer;
import kotlin.Unit;
import service.locator.ServiceLocator;
import task.scheduler.model.PeriodRunnable;

public final class InitDebugTask extends PeriodRunnable {
  @Override
  public void run() {
    Tracer.INSTANCE.traceSection("InitDebugTask", () -> {
      ServiceLocator.getService(IDebugService.class).init();
      return Unit.INSTANCE;
    });
  }
}
