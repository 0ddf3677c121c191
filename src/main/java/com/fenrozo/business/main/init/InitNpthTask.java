/*
 * Scheduled task that runs NpthAction within a Tracer section labelled with its class name.
 */
package com.fenrozo.business.main.init;

import app.trace.Tracer;
import task.scheduler.model.PeriodRunnable;

public final class InitNpthTask extends PeriodRunnable {
  @Override
  public void run() {
    Tracer.INSTANCE.traceSection("InitNpthTask", NpthAction.INSTANCE);
  }
}
