/*
 * Only checks that the application instance exists: a null instance fails the null check and
 * throws, otherwise invoke returns Unit with no further work.
 */
package com.fenrozo.business.main.init;

import app.base.BaseApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SpAction extends Lambda implements Function0 {
  public static final SpAction INSTANCE = new SpAction();

  @Override
  public Object invoke() {
    BaseApplication context = BaseApplication.companion.getInstance();
    if (context == null) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      throw null;
    }
    return Unit.INSTANCE;
  }

  public SpAction() {
    super(0);
  }
}
