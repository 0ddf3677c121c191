/*
 * A PeriodRunnable that gets the homework service from ServiceLocator and initialises it with the
 * application, inside a named trace section.
 */
package com.fenrozo.business.main.init;

import com.fenrozo.commonbusiness.service.homework.IHomeworkService;

import app.base.BaseApplication;
import app.trace.Tracer;
import kotlin.Unit;
import service.locator.ServiceLocator;
import task.scheduler.model.PeriodRunnable;

public final class HomeWorkTask extends PeriodRunnable {
  @Override
  public void run() {
    Tracer.INSTANCE.traceSection("HomeWorkTask", () -> {
      ServiceLocator.getService(IHomeworkService.class).init(BaseApplication.companion.getInstance());
      // The block is a Kotlin function, so the Java lambda has to return Unit explicitly.
      return Unit.INSTANCE;
    });
  }
}
