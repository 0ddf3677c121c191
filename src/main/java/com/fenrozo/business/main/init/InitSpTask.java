/*
 * Scheduled task running SpAction inside a Tracer section labelled with its class name.
 */
package com.fenrozo.business.main.init;

import app.trace.Tracer;
import task.scheduler.model.PeriodRunnable;

public final class InitSpTask extends PeriodRunnable {
  @Override
  public void run() {
    Tracer.INSTANCE.traceSection("InitSpTask", SpAction.INSTANCE);
  }
}
