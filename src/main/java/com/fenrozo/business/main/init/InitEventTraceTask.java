/*
 * A PeriodRunnable that calls init on the TaskGraph singleton within a trace section named after
 * the task.
 */
package com.fenrozo.business.main.init;

import app.monitor.TaskGraph;
import app.trace.Tracer;
import kotlin.Unit;
import task.scheduler.model.PeriodRunnable;

public final class InitEventTraceTask extends PeriodRunnable {
  @Override
  public void run() {
    // Connects event logging and the foreground permission report.
    Tracer.INSTANCE.traceSection("InitEventTraceTask", () -> {
      TaskGraph.INSTANCE.init();
      return Unit.INSTANCE;
    });
  }
}
