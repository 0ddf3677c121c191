/*
 * Callback for config updates that logs the current device id under the tag "AppLogListener" for
 * each non-null config; the config's contents are not read.
 */
package app.logging;

import com.bytedance.common.utility.Logger;

import common.text.Strings;

import e.q.a.b.event.AccountManager;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class LogConfigListener implements AccountManager.ConfigUpdateListener {
   public static final LogConfigListener INSTANCE = new LogConfigListener();

   public void onConfigUpdate(JSONObject config) {
      // A null config makes the Kotlin null check throw before anything is logged.
      if (config == null) {
         Intrinsics.checkParameterIsNotNull(config, "config");
         throw null;
      } else {
         Logger.i("AppLogListener", Strings.newBuilder("handleConfigUpdate:  did: ").append(AccountManager.getDeviceId()).toString());
      }
   }
}
