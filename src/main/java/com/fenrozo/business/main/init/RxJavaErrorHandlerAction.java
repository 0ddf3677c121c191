/*
 * Decides from the build channel whether to install the global RxJava error handler. The channel
 * is read from the meta_umeng_channel property, and the results are cached in AppFlags, so each
 * lookup runs once while its flag stays set. The handler is installed only when the channel is
 * neither a debug channel nor the performance channel.
 */
package com.fenrozo.business.main.init;

import com.bytedance.common.utility.Logger;

import app.base2.AppFlags;
import app.base.BaseApplication;
import app.lifecycle.PropertiesHelper;
import app.rx.RxErrorHandler;
import common.text.Strings;

import io.reactivex.plugins.RxJavaPlugins;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RxJavaErrorHandlerAction extends Lambda implements Function0 {
  public static final RxJavaErrorHandlerAction INSTANCE = new RxJavaErrorHandlerAction();

  @Override
  public Object invoke() {
    BaseApplication context = BaseApplication.companion.getInstance();
    if (context == null) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      throw null;
    }
    // Channels local_test and automation count as debug; for example, channel "automation" sets
    // debugEnabled to true and skips the handler entirely.
    if (!AppFlags.isReady) {
      Object value = PropertiesHelper.getInstance(context).getValue("meta_umeng_channel");
      Logger.i("ChannelUtil", "current channel: ".concat(String.valueOf(value)));
      AppFlags.debugEnabled = Intrinsics.areEqual("local_test", value) || Intrinsics.areEqual("automation", value);
      AppFlags.isReady = true;
    }
    Logger.d("ChannelUtil", Strings.newBuilder("isDebugEnable: ").append(AppFlags.debugEnabled).toString());
    if (!AppFlags.debugEnabled) {
      BaseApplication context2 = BaseApplication.companion.getInstance();
      if (context2 == null) {
        Intrinsics.checkParameterIsNotNull(context2, "context");
        throw null;
      }
      // isPaused guards the performance-channel lookup the same way isReady guards the first; for
      // example, channel "performance" sets channelChecked to true and no handler is set.
      if (!AppFlags.isPaused) {
        AppFlags.channelChecked = Intrinsics.areEqual("performance", PropertiesHelper.getInstance(context2).getValue("meta_umeng_channel"));
        AppFlags.isPaused = true;
      }
      // Any other channel, including a missing value read as null, reaches this point with
      // channelChecked false and gets RxErrorHandler.
      if (!AppFlags.channelChecked) {
        RxJavaPlugins.setErrorHandler(RxErrorHandler.INSTANCE);
      }
    }
    return Unit.INSTANCE;
  }

  public RxJavaErrorHandlerAction() {
    super(0);
  }
}
