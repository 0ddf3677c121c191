/*
 * Initializes the shared TTNetHelper instance with the application; InitTTNetTask runs it within a
 * Tracer section named InitTTNetTask.
 */
package com.fenrozo.business.main.init;

import app.base.BaseApplication;
import app.monitor.TTNetHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TtNetAction extends Lambda implements Function0 {
  public static final TtNetAction INSTANCE = new TtNetAction();

  @Override
  public Object invoke() {
    TTNetHelper.instance.init(BaseApplication.companion.getInstance());
    return Unit.INSTANCE;
  }

  public TtNetAction() {
    super(0);
  }
}
