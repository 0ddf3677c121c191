/*
 * A PeriodRunnable that gets the home service from ServiceLocator and asks it for its asynchronous
 * inflation, inside a trace section named after the class.
 */
package com.fenrozo.business.main.init;

import com.fenrozo.commonbusiness.service.home.IHomeService;

import app.trace.Tracer;
import kotlin.Unit;
import service.locator.ServiceLocator;
import task.scheduler.model.PeriodRunnable;

public final class InitAsyncInflateTask extends PeriodRunnable {
  @Override
  public void run() {
    // Inflates the home screen's layout ahead, off the main thread.
    Tracer.INSTANCE.traceSection("InitAsyncInflateTask", () -> {
      ServiceLocator.getService(IHomeService.class).asyncInflate();
      return Unit.INSTANCE;
    });
  }
}
