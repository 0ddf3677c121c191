package app.prefs;

import android.content.SharedPreferences;

import app.base.BaseApplication;

import common.text.Strings;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps one private SharedPreferences file opened through BaseApplication's instance, so
 * setInstance must run before construction. Every method throws on a null key.
 */
public final class PrefsStore {
   public final SharedPreferences prefs;

   public PrefsStore(String name) {
      if (name == null) {
         Intrinsics.a("name");
         throw null;
      } else {
         SharedPreferences sharedPreferences = BaseApplication.companion.getInstance().getSharedPreferences(name, 0);
         Intrinsics.a((Object)sharedPreferences, "BaseApplication.instance…me, Context.MODE_PRIVATE)");
         this.prefs = sharedPreferences;
      }
   }

   public final boolean getBoolean(String key, boolean defaultValue) {
      if (key == null) {
         Intrinsics.a("key");
         throw null;
      } else {
         return this.prefs.getBoolean(key, defaultValue);
      }
   }

   public final boolean contains(String key) {
      if (key == null) {
         Intrinsics.a("key");
         throw null;
      } else {
         return this.prefs.contains(key);
      }
   }

   public final int getInt(String key, int defaultValue) {
      if (key == null) {
         Intrinsics.a("key");
         throw null;
      } else {
         return this.prefs.getInt(key, defaultValue);
      }
   }

   public final String getString(String key, String defaultValue) {
      if (key == null) {
         Intrinsics.a("key");
         throw null;
      } else {
         return this.prefs.getString(key, defaultValue);
      }
   }

   /**
    * Writes use apply: the in-memory value changes at once, so a read right after sees it, while
    * the disk write happens asynchronously.
    */
   public final void putBoolean2(String key, boolean value) {
      if (key == null) {
         Intrinsics.a("key");
         throw null;
      } else {
         this.prefs.edit().putBoolean(key, value).apply();
      }
   }

   public final void putInt2(String key, int value) {
      if (key == null) {
         Intrinsics.a("key");
         throw null;
      } else {
         this.prefs.edit().putInt(key, value).apply();
      }
   }

   public final void putLong2(String key, long value) {
      if (key == null) {
         Intrinsics.a("key");
         throw null;
      } else {
         this.prefs.edit().putLong(key, value).apply();
      }
   }

   /**
    * Unlike the other writers, this one also rejects a null value and writes through
    * Strings.putStringPref.
    */
   public final void putString(String key, String value) {
      if (key == null) {
         Intrinsics.a("key");
         throw null;
      } else if (value == null) {
         Intrinsics.a("value");
         throw null;
      } else {
         Strings.putStringPref(this.prefs, key, value);
      }
   }

   /**
    * Also applied asynchronously; a later contains returns false immediately.
    */
   public final void removeKey(String key) {
      if (key == null) {
         Intrinsics.a("key");
         throw null;
      } else {
         this.prefs.edit().remove(key).apply();
      }
   }
}
