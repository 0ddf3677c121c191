package network.quality.estimate;

import network.quality.NetworkQuality;

/**
 * Holds the network quality last estimated (UNKNOWN until one is set).
 */
public final class NetworkQualityEstimator {
    public static final NetworkQualityEstimator instance = new NetworkQualityEstimator();
    public volatile NetworkQuality quality = NetworkQuality.UNKNOWN;

    public NetworkQuality retrieveEstimatedNetworkQuality() {
        return quality;
    }
}
