/*
 * Zero-argument task that asks NetworkMonitor to detect the network type again;
 * NetworkChangeReceiver runs it on the IO executor.
 */
package app.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectivityRefreshTask extends Lambda implements Function0 {
   public static final ConnectivityRefreshTask INSTANCE = new ConnectivityRefreshTask();

   @Override
   public Object invoke() {
      NetworkMonitor monitor = NetworkMonitor.INSTANCE;
      monitor.refreshNetType();
      return Unit.INSTANCE;
   }

   public ConnectivityRefreshTask() {
      super(0);
   }
}
