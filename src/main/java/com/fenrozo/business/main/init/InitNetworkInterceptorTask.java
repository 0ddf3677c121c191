/*
 * Scheduled task that runs NetworkInterceptorAction within a Tracer section labelled with the
 * task's class name.
 */
package com.fenrozo.business.main.init;

import app.trace.Tracer;
import task.scheduler.model.PeriodRunnable;

public final class InitNetworkInterceptorTask extends PeriodRunnable {
  @Override
  public void run() {
    Tracer.INSTANCE.traceSection("InitNetworkInterceptorTask", NetworkInterceptorAction.INSTANCE);
  }
}
