/*
 * Registers a DeviceIdListener through DeviceIdHelper.addDidListener, and each invocation adds a
 * new listener instance; nothing else is configured here.
 */
package com.fenrozo.business.main.init;

import app.executor.DeviceIdHelper;
import app.rx.DeviceIdListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingAction extends Lambda implements Function0 {
  public static final SettingAction INSTANCE = new SettingAction();

  @Override
  public Object invoke() {
    DeviceIdHelper.INSTANCE.addDidListener(new DeviceIdListener());
    return Unit.INSTANCE;
  }

  public SettingAction() {
    super(0);
  }
}
