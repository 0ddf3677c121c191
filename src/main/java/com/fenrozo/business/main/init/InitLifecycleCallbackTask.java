package com.fenrozo.business.main.init;

import app.base.BaseApplication;
import app.lifecycle.ActivityTracker;
import app.trace.Tracer;
import kotlin.Unit;
import task.scheduler.model.PeriodRunnable;

public final class InitLifecycleCallbackTask extends PeriodRunnable {
  @Override
  public void run() {
    // From here on the activity tracker knows every activity and the app's foreground state.
    Tracer.INSTANCE.traceSection("InitLifecycleCallbackTask", () -> {
      BaseApplication.companion.getInstance().registerActivityLifecycleCallbacks(new ActivityTracker.ForegroundCallbacks());
      return Unit.INSTANCE;
    });
  }
}
