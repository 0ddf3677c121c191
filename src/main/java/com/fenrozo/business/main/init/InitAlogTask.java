/*
 * A PeriodRunnable that makes a single Alog rooted at files/alog and publishes it in two static
 * holders before it switches Logger's writer.
 */
package com.fenrozo.business.main.init;

import java.io.File;

import app.alog.AlogHolder;
import app.base.BaseApplication;
import app.base2.AppFlags;
import app.monitor.AlogLogDelegate;
import app.trace.Tracer;
import com.bytedance.android.alog.Alog;
import com.bytedance.common.utility.Logger;
import kotlin.Unit;
import sdk.alog.ALogFacade;
import task.scheduler.model.PeriodRunnable;

public final class InitAlogTask extends PeriodRunnable {
  @Override
  public void run() {
    // Opens the Alog files and sends the Logger output through Alog.
    Tracer.INSTANCE.traceSection("InitAlogTask", () -> {
      Alog alog = new Alog(new File(BaseApplication.companion.getInstance().getFilesDir(), "alog"));
      // Both holders point at the same instance, so either one reaches the same log files.
      AlogHolder.instance = alog;
      ALogFacade.alog = alog;
      Logger.setLogWriter(new AlogLogDelegate(AppFlags.debugEnabled));
      return Unit.INSTANCE;
    });
  }
}
