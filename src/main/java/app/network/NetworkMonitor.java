/*
 * Tracks the current network type and passes changes to registered NetworkListener objects.
 * register installs this module's NetworkChangeReceiver and a NetworkStateReceiver, each guarded
 * by a flag. It then seeds NetworkChecker's cached type and notifies listeners synchronously.
 * Later broadcasts reach refreshNetType through ConnectivityRefreshTask, which posts a
 * NetworkNotifyTask only when the type changed. All state is static and shared across the process;
 * the listener list is guarded by the INSTANCE monitor, and register, refreshNetType and
 * unregister need BaseApplication's instance to be set.
 */
package app.network;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import app.base.BaseApplication;

import network.status.NetworkChecker;
import network.status.NetworkChecker.NetworkType;
import network.status.NetworkStateReceiver;
import base.helper.thread.task.AppInfoHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NetworkMonitor {
   /**
    * The last type handed to listeners; register and NetworkNotifyTask write it, and
    * refreshNetType compares against it.
    */
   public static NetworkType currentNetType = NetworkType.UNKNOWN;
   public static final List<NetworkListener> listeners = new ArrayList<>();
   public static final NetworkMonitor INSTANCE = new NetworkMonitor();
   /**
    * A plain flag with no locking; it only stops networkReceiver from being registered twice.
    */
   public static boolean receiverRegistered;
   public static final NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();

   public final void refreshNetType() {
      NetworkType newType = NetworkChecker.detectNetworkType(BaseApplication.companion.getInstance());
      // An unchanged type posts nothing. This method doesn't update the field; the posted task
      // does that before notifying.
      if (newType != currentNetType) {
         AppInfoHelper.post(null, new NetworkNotifyTask(newType));
      }

   }

   public final void addListener(NetworkListener listener) {
      if (listener == null) {
         Intrinsics.checkParameterIsNotNull(listener, "listener");
         throw null;
      } else {
         synchronized(INSTANCE) {
            // Duplicates are kept, so a listener added twice is notified twice, and removeListener
            // takes out one copy only.
            listeners.add(listener);
         }
      }
   }

   public final void register() {
      Context context = BaseApplication.companion.getInstance();
      if (!receiverRegistered && context != null) {
         IntentFilter filter = new IntentFilter();
         filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
         filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
         filter.addAction("android.net.wifi.STATE_CHANGE");
         context.getApplicationContext().registerReceiver(networkReceiver, filter);
         receiverRegistered = true;
      }

      // The flag lives on NetworkChecker, so this receiver is registered at most once, whatever
      // code sets the flag.
      if (!NetworkChecker.hostReceiverRegistered && context != null) {
         IntentFilter hostFilter = new IntentFilter();
         hostFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
         hostFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
         hostFilter.addAction("android.net.wifi.STATE_CHANGE");
         context.getApplicationContext().registerReceiver(new NetworkStateReceiver(), hostFilter);
         NetworkChecker.hostReceiverRegistered = true;
      }

      if (NetworkChecker.currentType == NetworkType.UNKNOWN) {
         // Seeds the cache only while it is still UNKNOWN.
         NetworkChecker.currentType = NetworkChecker.detectNetworkType(context);
      }

      // Re-check a missing connection at most every two seconds
      if (NetworkChecker.currentType == NetworkType.NONE && System.currentTimeMillis() - NetworkChecker.lastCheckTime > 2000L) {
         // A NONE result from the seeding step can be detected again in the same call when the
         // last check is more than two seconds old.
         NetworkChecker.currentType = NetworkChecker.detectNetworkType(context);
         NetworkChecker.lastCheckTime = System.currentTimeMillis();
      }

      NetworkType netType = NetworkChecker.currentType;
      Intrinsics.checkExpressionValueIsNotNull((Object)netType, "NetworkUtils.getNetworkTypeFast(context)");
      currentNetType = netType;
      // Listeners are notified on every register call, even when the type hasn't changed.
      this.notifyListeners(currentNetType);
   }

   public final void removeListener(NetworkListener listener) {
      if (listener == null) {
         Intrinsics.checkParameterIsNotNull(listener, "listener");
         throw null;
      } else {
         synchronized(INSTANCE) {
            listeners.remove(listener);
         }
      }
   }

   public final void notifyListeners(NetworkType netType) {
      synchronized(INSTANCE) {
         // Listeners are called from a copy, so a listener on the same thread can add or remove
         // listeners during the loop; because the lock is held during the callbacks, other threads
         // calling addListener wait.
         ArrayList snapshot = new ArrayList();
         snapshot.addAll(listeners);
         Iterator iterator = snapshot.iterator();
         while(iterator.hasNext()) {
            NetworkListener listener = (NetworkListener)iterator.next();
            listener.onNetworkChanged(netType);
         }
      }
   }

   public final void unregister() {
      if (receiverRegistered) {
         Application application = BaseApplication.companion.getInstance();
         // The receiver stays registered while any listener remains; only networkReceiver is
         // unregistered, and NetworkChecker's flag stays set.
         if (listeners.size() == 0) {
            application.unregisterReceiver(networkReceiver);
            receiverRegistered = false;
         }
      }

   }
}
