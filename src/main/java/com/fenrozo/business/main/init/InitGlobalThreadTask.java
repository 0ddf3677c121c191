package com.fenrozo.business.main.init;

import app.executor.AppExecutors;
import app.trace.Tracer;
import kotlin.Unit;
import task.scheduler.model.PeriodRunnable;

public final class InitGlobalThreadTask extends PeriodRunnable {
  @Override
  public void run() {
    // Creates the app's shared thread pools now, so the first task that needs one doesn't wait.
    Tracer.INSTANCE.traceSection("InitGlobalThreadTask", () -> {
      AppExecutors executors = AppExecutors.INSTANCE;
      executors.getIo();
      executors.getNetwork();
      executors.getAsync();
      executors.getBackground();
      executors.getSingle();
      return Unit.INSTANCE;
    });
  }
}
