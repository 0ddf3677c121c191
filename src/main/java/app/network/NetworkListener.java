package app.network;

import network.status.NetworkChecker;

/**
 * Told by NetworkMonitor of each change of the network type.
 */
public interface NetworkListener {
   void onNetworkChanged(NetworkChecker.NetworkType type);
}
