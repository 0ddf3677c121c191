/*
 * Scheduled task that fetches IXtcService from ServiceLocator and calls its init directly, with no
 * Tracer section.
 */
package com.fenrozo.business.main.init;

import com.fenrozo.commonbusiness.service.xtc.IXtcService;

import service.locator.ServiceLocator;
import task.scheduler.model.PeriodRunnable;

public final class InitXtcTask extends PeriodRunnable {
  @Override
  public void run() {
    ServiceLocator.getService(IXtcService.class).init();
  }
}
