/*
 * Decides once per process whether debug mode is on, based on the app's channel property. The
 * first call reads the channel, sets debugEnabled when the channel is "local_test" or
 * "automation", and marks channelChecked; later calls skip the read and return the cached flag.
 * Tracer uses this function as the initializer of its lazy trace switch.
 */
package app.trace;

import com.bytedance.common.utility.Logger;

import app.base.BaseApplication;
import app.base2.AppFlags;
import app.lifecycle.PropertiesHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 根据渠道判断是否开启调试
 */
public final class ChannelDebugCheck extends Lambda implements Function0 {
  public static final ChannelDebugCheck INSTANCE = new ChannelDebugCheck();

  @Override
  public Object invoke() {
    BaseApplication context = BaseApplication.companion.getInstance();

    if (!AppFlags.channelChecked) {
      Object channel = PropertiesHelper.getInstance(context)
          .getValue("meta_umeng_channel");

      Logger.i("ChannelUtil", "current channel: " + channel);

      // Calling equals on the literal handles a null channel, which gives false.
      boolean debug = "local_test".equals(channel);
      if (!debug) {
        debug = "automation".equals(channel);
      }

      AppFlags.debugEnabled = debug;
      AppFlags.channelChecked = true;
    }

    String message = (new StringBuilder("isDebugEnable: ")).append(AppFlags.debugEnabled)
        .toString();

    Logger.d("ChannelUtil", message);

    return AppFlags.debugEnabled;
  }

  public ChannelDebugCheck() {
    super(0);
  }
}
