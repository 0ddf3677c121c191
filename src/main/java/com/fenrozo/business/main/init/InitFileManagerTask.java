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
      if (FileManagerRegistry.managers.isEmpty()) {
        FileManagerRegistry.INSTANCE.init(context, new LogcatPrinter(context));
      } else {
        // The registry lives as long as the process and registers each cache once; a host that
        // starts the app again in the same process (Robolectric, test after test) keeps its
        // caches and cleanup and only hands it this start's context.
        FileManagerRegistry.context = context;
      }
      return Unit.INSTANCE;
    });
  }
}
