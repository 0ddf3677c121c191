/*
 * Scheduled task that looks up ISearchChainService from ServiceLocator and calls its init
 * directly, without wrapping it in a Tracer section.
 */
package com.fenrozo.business.main.init;

import com.fenrozo.commonbusiness.service.searchchain.ISearchChainService;

import service.locator.ServiceLocator;
import task.scheduler.model.PeriodRunnable;

public final class InitSearchChainTask extends PeriodRunnable {
  @Override
  public void run() {
    ServiceLocator.getService(ISearchChainService.class).init();
  }
}
