package lib.net.quality;

/**
 * Stand-in for the TTNet SDK's bandwidth classifier. No bandwidth samples are taken here, so the
 * quality stays UNKNOWN.
 */
public class ConnectionClassManager {
    public String getCurrentBandwidthQuality() {
        return "UNKNOWN";
    }

    public static final class Holder {
        public static final ConnectionClassManager INSTANCE = new ConnectionClassManager();
    }
}
