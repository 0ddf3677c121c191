/*
 * States a load can be in: idle, in progress, three kinds of error, an empty result, and success.
 */
package app.state;

/**
 * 加载状态集合
 */
public enum LoadState {
  IDLE,
  LOADING,
  ERROR_NETWORK,
  ERROR_TIMEOUT,
  ERROR_OTHER,
  EMPTY,
  SUCCEED;
}
