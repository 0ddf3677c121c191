/*
 * Process-wide volatile flags that any thread can read and write without a lock; ChannelDebugCheck
 * uses the channel pair to cache its one-time result.
 */
package app.base2;

/**
 * 全局状态标记
 */
public final class AppFlags {
  public static volatile boolean isReady;

  public static volatile boolean isPaused;

  public static volatile boolean channelChecked;
  public static volatile boolean debugEnabled;

  public static final AppFlags INSTANCE = new AppFlags();
}
