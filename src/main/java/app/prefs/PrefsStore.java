/*
 * Wraps one SharedPreferences file opened in private mode from the BaseApplication instance, which
 * must be set before construction. It offers null-checked typed getters and setters, plus an
 * untyped get and put that dispatch on the runtime type of the value. Each write opens its own
 * editor and calls apply, so the value is visible in memory at once while the disk write happens
 * later. Reading a key with a getter of another type than the stored value throws
 * ClassCastException from SharedPreferences.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.base.BaseApplication;
import app.prefs2.HSharedPreferences;

import common.text.Strings;

import kotlin.jvm.internal.Intrinsics;

public class PrefsStore implements HSharedPreferences {
   public final SharedPreferences prefs;

   public PrefsStore(String name) {
      if (name == null) {
         Intrinsics.checkParameterIsNotNull(name, "name");
         throw null;
      } else {
         // Mode 0 is Context.MODE_PRIVATE.
         SharedPreferences sharedPreferences = BaseApplication.companion.getInstance().getSharedPreferences(name, 0);
         Intrinsics.checkExpressionValueIsNotNull((Object)sharedPreferences, "BaseApplication.instance…me, Context.MODE_PRIVATE)");
         this.prefs = sharedPreferences;
      }
   }

   public final boolean getBoolean(String key, boolean defaultValue) {
      if (key == null) {
         Intrinsics.checkParameterIsNotNull(key, "key");
         throw null;
      } else {
         return this.prefs.getBoolean(key, defaultValue);
      }
   }

   public final boolean contains(String key) {
      if (key == null) {
         Intrinsics.checkParameterIsNotNull(key, "key");
         throw null;
      } else {
         return this.prefs.contains(key);
      }
   }

   public final int getInt(String key, int defaultValue) {
      if (key == null) {
         Intrinsics.checkParameterIsNotNull(key, "key");
         throw null;
      } else {
         return this.prefs.getInt(key, defaultValue);
      }
   }

   public final String getString(String key, String defaultValue) {
      if (key == null) {
         Intrinsics.checkParameterIsNotNull(key, "key");
         throw null;
      } else {
         return this.prefs.getString(key, defaultValue);
      }
   }

   public final void putBoolean2(String key, boolean value) {
      if (key == null) {
         Intrinsics.checkParameterIsNotNull(key, "key");
         throw null;
      } else {
         this.prefs.edit().putBoolean(key, value).apply();
      }
   }

   public final void putInt2(String key, int value) {
      if (key == null) {
         Intrinsics.checkParameterIsNotNull(key, "key");
         throw null;
      } else {
         this.prefs.edit().putInt(key, value).apply();
      }
   }

   public final void putLong2(String key, long value) {
      if (key == null) {
         Intrinsics.checkParameterIsNotNull(key, "key");
         throw null;
      } else {
         this.prefs.edit().putLong(key, value).apply();
      }
   }

   public final void putString(String key, String value) {
      if (key == null) {
         Intrinsics.checkParameterIsNotNull(key, "key");
         throw null;
      } else if (value == null) {
         Intrinsics.checkParameterIsNotNull(value, "value");
         throw null;
      } else {
         Strings.putStringPref(this.prefs, key, value);
      }
   }

   @Override
   public Object get(String key, Object defaultValue) {
      // The default's type picks the getter; for example, get("n", 5) calls getInt and returns a
      // boxed Integer.
      if (defaultValue instanceof Boolean) {
         return getBoolean(key, (Boolean) defaultValue);
      } else if (defaultValue instanceof Integer) {
         return getInt(key, (Integer) defaultValue);
      } else if (defaultValue instanceof Long) {
         return this.prefs.getLong(key, (Long) defaultValue);
      } else if (defaultValue instanceof Float) {
         return this.prefs.getFloat(key, (Float) defaultValue);
      }
      // A null default returns the stored string or null; a default of an unlisted type, such as a
      // Double, fails the String cast with ClassCastException.
      return getString(key, (String) defaultValue);
   }

   @Override
   public void put(String key, Object value) {
      // The order of the checks matters only for null, which removes the key instead of being
      // stored.
      if (value instanceof Boolean) {
         putBoolean2(key, (Boolean) value);
      } else if (value instanceof Integer) {
         putInt2(key, (Integer) value);
      } else if (value instanceof Long) {
         putLong2(key, (Long) value);
      } else if (value instanceof Float) {
         this.prefs.edit().putFloat(key, (Float) value).apply();
      } else if (value == null) {
         removeKey(key);
      } else {
         // Any other type is stored as its toString, so a Double 1.5 becomes "1.5" and must be
         // read back with a String default.
         putString(key, value.toString());
      }
   }

   public final void removeKey(String key) {
      if (key == null) {
         Intrinsics.checkParameterIsNotNull(key, "key");
         throw null;
      } else {
         // Removing a key that is absent leaves the file unchanged.
         this.prefs.edit().remove(key).apply();
      }
   }
}
