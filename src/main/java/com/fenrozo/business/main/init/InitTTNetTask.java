/*
 * Scheduled task that runs TtNetAction within a Tracer section labelled InitTTNetTask.
 */
package com.fenrozo.business.main.init;

import app.trace.Tracer;
import task.scheduler.model.PeriodRunnable;

public final class InitTTNetTask extends PeriodRunnable {
  @Override
  public void run() {
    Tracer.INSTANCE.traceSection("InitTTNetTask", TtNetAction.INSTANCE);
  }
}
