/*
 * Creates PrefsStore objects by file name; the static helper fills in defaults chosen by a bit
 * mask and then calls createPrefs.
 */
package app.prefs;

import android.content.Context;

import app.base.BaseApplication;

import kotlin.jvm.internal.Intrinsics;

public final class PrefsFactory {
   public static final PrefsFactory INSTANCE = new PrefsFactory();

   public final PrefsStore createPrefs(Context context, String name) {
      if (context == null) {
         Intrinsics.checkParameterIsNotNull(context, "context");
         throw null;
      } else if (name == null) {
         Intrinsics.checkParameterIsNotNull(name, "name");
         throw null;
      } else {
         // The context is only null-checked; PrefsStore opens the file from BaseApplication's
         // instance.
         return new PrefsStore(name);
      }
   }

   // Bit 1 of defaultsMask selects the application context, bit 2 the default preference file
   public static PrefsStore createPrefsWithDefaults(PrefsFactory factory, Context context, String name, int defaultsMask) {
      // With mask 2, as AppInfo passes, the given context is kept and the name becomes
      // "default_sp", so a null name is fine; with mask 3, both the context and the name are
      // replaced.
      return factory.createPrefs((defaultsMask & 1) != 0 ? BaseApplication.companion.getInstance() : context, (defaultsMask & 2) != 0 ? "default_sp" : name);
   }
}
