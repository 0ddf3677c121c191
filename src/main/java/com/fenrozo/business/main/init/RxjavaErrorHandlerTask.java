/*
 * Scheduled task that installs RxjavaErrorHandlerConsumer as RxJava's global error handler,
 * replacing any handler set before.
 */
package com.fenrozo.business.main.init;

import io.reactivex.plugins.RxJavaPlugins;
import task.scheduler.model.PeriodRunnable;

public final class RxjavaErrorHandlerTask extends PeriodRunnable {
  @Override
  public void run() {
    RxJavaPlugins.setErrorHandler(RxjavaErrorHandlerConsumer.INSTANCE);
  }
}
