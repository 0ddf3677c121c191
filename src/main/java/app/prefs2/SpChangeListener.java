/*
 * Callback given the HSharedPreferences instance and the key whose value changed.
 */
package app.prefs2;

import org.jetbrains.annotations.NotNull;

/**
 * [HSharedPreferences]数据监听
 */
public interface SpChangeListener {
  void onChanged(@NotNull HSharedPreferences sp, @NotNull String key);
}
