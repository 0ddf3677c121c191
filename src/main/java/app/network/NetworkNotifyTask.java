/*
 * Task posted by refreshNetType with a newly detected type; when run, it stores the type as
 * NetworkMonitor.currentNetType and then notifies every listener with it.
 */
package app.network;

import network.status.NetworkChecker.NetworkType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkNotifyTask extends Lambda implements Function0 {
   public final NetworkType netType;

   @Override
   public Object invoke() {
      NetworkMonitor monitor = NetworkMonitor.INSTANCE;
      NetworkType newType = this.netType;
      // A null type throws here, before any state changes.
      Intrinsics.checkExpressionValueIsNotNull((Object)newType, "newNetType");
      // Stored before notifying, so a listener that reads currentNetType during the callback
      // already sees the new type.
      NetworkMonitor.currentNetType = newType;
      monitor = NetworkMonitor.INSTANCE;
      newType = this.netType;
      Intrinsics.checkExpressionValueIsNotNull((Object)newType, "newNetType");
      monitor.notifyListeners(newType);
      return Unit.INSTANCE;
   }

   public NetworkNotifyTask(NetworkType netType) {
      super(0);
      this.netType = netType;
   }
}
