/*
 * Set whose members are weak keys of a WeakHashMap, so a member drops out once nothing else
 * references it. snapshot copies the current members under the lock into a strong HashSet that
 * callers can iterate without holding the lock.
 */
package app.prefs2;

import java.util.HashSet;
import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 以弱引用保存成员的集合
 */
public abstract class WeakRefSet<T> {
  /**
   * Zero-length array used only as the monitor for members.
   */
  public final byte[] lock = new byte[0];
  public final WeakHashMap<T, Object> members = new WeakHashMap<>();

  @NotNull
  public final HashSet<T> snapshot() {
    HashSet<T> set;
    synchronized (lock) {
      set = new HashSet<>(members.keySet());
    }
    return set;
  }
}
