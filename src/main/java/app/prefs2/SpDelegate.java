/*
 * Kotlin property delegate that reads and writes one key of an HSharedPreferences and logs each
 * access. An exception while writing is logged and dropped. An exception while reading is logged
 * and replaced by defaultValue, so property access never passes a store exception to the caller.
 */
package app.prefs2;

import com.bytedance.common.utility.Logger;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 以属性委托方式读写 [HSharedPreferences]
 */
public final class SpDelegate<T> {
  @Nullable
  public final T defaultValue;
  public final String key;
  public final HSharedPreferences sp;


  public final void setValue(@NotNull Object thisRef, @NotNull KProperty<?> property, T value) {
    try {
      Logger.d("HSharedPreferencesDelegate", "put sp key[" + this.key + "] value[" + value + "]");
      this.sp.put(this.key, value);
    } catch (Exception e) {
      Logger.e("HSharedPreferencesDelegate", "", e);
    }

  }

  public final T getValue(@NotNull Object thisRef, @NotNull KProperty<?> property) {
    Object result;
    try {
      Object value = this.sp.get(this.key, this.defaultValue);
      Logger.d("HSharedPreferencesDelegate", "get sp key[" + this.key + "] value[" + value + "]");
      result = value;
    } catch (Exception e) {
      Logger.e("HSharedPreferencesDelegate", "", e);
      // For example, if sp.get throws for key "count" with default 0, the property reads 0.
      result = this.defaultValue;
    }

    // The cast to T is unchecked because of erasure, so a stored value of another type fails where
    // the caller uses it, not here.
    return (T) result;
  }

  public SpDelegate(@NotNull HSharedPreferences sp, @NotNull String key, @Nullable T defaultValue) {
    this.sp = sp;
    this.key = key;
    this.defaultValue = defaultValue;
  }
}
