package com.fenrozo.business.main.init;

import rx.hooks.CharClassifier;
import task.scheduler.model.PeriodRunnable;

public final class RxjavaErrorHandlerTask extends PeriodRunnable {
  @Override
  public void run() {
    // Direct assignment replaces any handler set earlier.
    CharClassifier.errorHandler = RxjavaErrorHandlerConsumer.INSTANCE;
  }
}
