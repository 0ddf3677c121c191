/*
 * Scheduled task that runs MonitorSyncAction inside a Tracer section named after this task.
 */
package com.fenrozo.business.main.init;

import app.trace.Tracer;
import task.scheduler.model.PeriodRunnable;

public final class InitMonitorSyncTask extends PeriodRunnable {
  @Override
  public void run() {
    Tracer.INSTANCE.traceSection("InitMonitorSyncTask", MonitorSyncAction.INSTANCE);
  }
}
