package com.fenrozo.business.main.init;

import app.base.BaseApplication;
import app.filecache.FileManagerRegistry;
import app.monitor.LogcatPrinter;
import app.trace.Tracer;
import kotlin.Unit;
import task.scheduler.model.PeriodRunnable;

public final class InitFileManagerTask extends PeriodRunnable {
  @Override
  public void run() {
    // Registers the short- and long-term file caches and starts their periodic cleanup.
    Tracer.INSTANCE.traceSection("InitFileManagerTask", () -> {
      BaseApplication context = BaseApplication.companion.getInstance();
      FileManagerRegistry.INSTANCE.init(context, new LogcatPrinter(context));
      return Unit.INSTANCE;
    });
  }
}
