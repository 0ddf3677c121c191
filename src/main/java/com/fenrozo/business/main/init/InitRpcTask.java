/*
 * Scheduled task running RpcAction inside a Tracer section labelled with its class name.
 */
package com.fenrozo.business.main.init;

import app.trace.Tracer;
import task.scheduler.model.PeriodRunnable;

public final class InitRpcTask extends PeriodRunnable {
  @Override
  public void run() {
    Tracer.INSTANCE.traceSection("InitRpcTask", RpcAction.INSTANCE);
  }
}
