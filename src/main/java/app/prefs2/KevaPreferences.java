/*
 * Adapts a PrefsStore to Android's SharedPreferences interface; PrefsFactory builds the store from
 * the file name on first use. Every getter maps a null key to "" and reads the store's prefs
 * object, except contains, which asks the store itself. edit returns a KevaEditor that writes each
 * put, remove or clear to the store at once, so commit and apply have no pending changes to carry.
 * Listener registration does nothing, so this adapter delivers no change callbacks.
 */
package app.prefs2;

import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import app.prefs.PrefsFactory;
import app.prefs.PrefsStore;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 以 SharedPreferences 接口访问 [PrefsStore]
 */
public final class KevaPreferences implements SharedPreferences {

  /**
   * Holds the store lazily, so PrefsFactory is not called until the first read or edit, not at
   * construction.
   */
  @NotNull
  public final Lazy keva$delegate;

  public final PrefsStore getKeva() {
    Lazy lazy = this.keva$delegate;
    KProperty property = delegates[0];
    return (PrefsStore) lazy.getValue();
  }

  @Override
  public boolean contains(@Nullable String key) {
    PrefsStore store = this.getKeva();
    String realKey = key;
    // A null key becomes "", so contains(null) and contains("") ask about the same entry.
    if (key == null) {
      realKey = "";
    }

    // contains goes through the store's own method, while the getters below read store.prefs
    // directly.
    return store.contains(realKey);
  }

  @Override
  public float getFloat(@Nullable String key, float defaultValue) {
    PrefsStore store = this.getKeva();
    String realKey = key;
    if (key == null) {
      realKey = "";
    }

    // Reads go straight to the wrapped prefs.
    return store.prefs.getFloat(realKey, defaultValue);
  }

  @Override
  @Nullable
  public Set<String> getStringSet(
      @Nullable String key, @Nullable Set<String> defaultValues) {
    PrefsStore store = this.getKeva();
    String realKey = key;
    if (key == null) {
      realKey = "";
    }

    return store.prefs.getStringSet(realKey, defaultValues);
  }

  @Override
  public Map<String, ?> getAll() {
    // The map comes straight from prefs, with no copy made here.
    Map all = this.getKeva().prefs.getAll();
    return all;
  }

  @Override
  public int getInt(@Nullable String key, int defaultValue) {
    PrefsStore store = this.getKeva();
    String realKey = key;
    if (key == null) {
      realKey = "";
    }

    return store.prefs.getInt(realKey, defaultValue);
  }

  @Override
  public long getLong(@Nullable String key, long defaultValue) {
    PrefsStore store = this.getKeva();
    String realKey = key;
    if (key == null) {
      realKey = "";
    }

    return store.prefs.getLong(realKey, defaultValue);
  }

  @Override
  @Nullable
  public String getString(@Nullable String key, @Nullable String defaultValue) {
    PrefsStore store = this.getKeva();
    String realKey = key;
    if (key == null) {
      realKey = "";
    }

    return store.prefs.getString(realKey, defaultValue);
  }

  @Override
  @NotNull
  public Editor edit() {
    // Each call makes a new editor over the same store; the editor keeps no state other than that
    // store.
    return (Editor) (new KevaEditor(this.getKeva()));
  }

  @Override
  public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {

  }

  @Override
  public boolean getBoolean(@Nullable String key, boolean defaultValue) {
    PrefsStore store = this.getKeva();
    String realKey = key;
    if (key == null) {
      realKey = "";
    }

    return store.prefs.getBoolean(realKey, defaultValue);
  }

  @Override
  public void unregisterOnSharedPreferenceChangeListener(@Nullable SharedPreferences.OnSharedPreferenceChangeListener listener) {
  }

  public KevaPreferences(@NotNull final String fileName) {
    this.keva$delegate =
        LazyKt.lazy((Function0) (new Function0() {
          @Override
          public final PrefsStore invoke() {
            // Runs once, on the first getKeva call; Kotlin's default lazy is synchronized, so
            // threads that read concurrently for the first time all get the same store.
            return PrefsFactory.createPrefsWithDefaults(PrefsFactory.INSTANCE, null, fileName, 1);
          }
        }));
  }

  /**
   * Property metadata filled in by the static block; it holds one entry, for "keva".
   */
  public static final KProperty[] delegates;

  /**
   * Applies each change to the store as soon as it is called instead of batching it, so readers
   * see the change before commit or apply is called.
   */
  public static final class KevaEditor implements SharedPreferences.Editor {
    @Override
    public boolean commit() {
      // Returns true because every change was already handed to the store when it was made.
      return true;
    }

    @Override
    @NotNull
    public SharedPreferences.Editor remove(@Nullable String key) {
      if (key == null) {
        key = "";
      }

      this.sp.removeKey(key);
      return this;
    }

    @Override
    public void apply() {
    }

    @Override
    @NotNull
    public SharedPreferences.Editor clear() {
      // Clears every entry of the underlying prefs through their own editor, not through a store
      // method.
      this.sp.prefs.edit().clear().apply();
      return this;
    }

    @Override
    @NotNull
    public SharedPreferences.Editor putFloat(@Nullable String key, float value) {
      if (key == null) {
        key = "";
      }

      // putFloat and putStringSet write through prefs.edit().apply(), while the boolean, int, long
      // and string puts use the store's own put methods.
      this.sp.prefs.edit().putFloat(key, value).apply();
      return this;
    }

    @Override
    @NotNull
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
      if (key == null) {
        key = "";
      }

      this.sp.putBoolean2(key, value);
      return this;
    }

    @Override
    @NotNull
    public SharedPreferences.Editor putInt(String key, int value) {
      if (key == null) {
        key = "";
      }

      this.sp.putInt2(key, value);
      return this;
    }

    @Override
    @NotNull
    public SharedPreferences.Editor putLong(String key, long value) {
      if (key == null) {
        key = "";
      }

      this.sp.putLong2(key, value);
      return this;
    }

    @Override
    @NotNull
    public SharedPreferences.Editor putString(String key, String value) {
      if (key == null) {
        key = "";
      }

      if (value == null) {
        // A null value is stored as "", so a later getString returns "" rather than the caller's
        // default.
        value = "";
      }

      this.sp.putString(key, value);
      return this;
    }

    @Override
    @NotNull
    public SharedPreferences.Editor putStringSet(String key, Set<String> value) {
      if (key == null) {
        key = "";
      }

      if (value == null) {
        // A null set is stored as an empty set, so putStringSet(key, null) leaves the key present
        // with no members.
        value = new LinkedHashSet<>();
      }

      this.sp.prefs.edit().putStringSet(key, value).apply();
      return this;
    }

    @NotNull
    public final PrefsStore sp;

    public KevaEditor(@NotNull PrefsStore sp) {
      this.sp = sp;
    }
  }

  static {
    // Builds the "keva" property reference once, when the class loads, and registers it through
    // Reflection.property1.
    KProperty[] properties = new KProperty[1];
    PropertyReference1Impl keva = new PropertyReference1Impl(
        Reflection.getOrCreateKotlinClass(KevaPreferences.class),
        "keva",
        "getKeva()Lcom/fenrozo/common/utility/kv/SpWrapper;");
    Reflection.property1(keva);
    properties[0] = keva;
    delegates = properties;
  }
}
