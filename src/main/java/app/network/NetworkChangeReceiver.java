/*
 * Receives connectivity and Wi-Fi state broadcasts and schedules ConnectivityRefreshTask on the IO
 * executor, so detection does not run on the main thread, where onReceive is called.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.executor.AppExecutors;
import app.executor.LaunchRunnable;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkChangeReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
      // A null intent throws a NullPointerException.
      if (intent == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         // Only these three actions trigger a refresh, the same three that NetworkMonitor.register
         // puts in its filter; any other action is ignored.
         if (Intrinsics.areEqual((Object)"android.net.conn.CONNECTIVITY_CHANGE", (Object)intent.getAction()) || Intrinsics.areEqual((Object)"android.net.wifi.WIFI_STATE_CHANGED", (Object)intent.getAction()) || Intrinsics.areEqual((Object)"android.net.wifi.STATE_CHANGE", (Object)intent.getAction())) {
            ConnectivityRefreshTask task = ConnectivityRefreshTask.INSTANCE;
            AppExecutors.INSTANCE.getIo().execute(new LaunchRunnable(null, task));
         }

      }
   }
}
