package lib.net.quality;

/**
 * Stand-in for the TTNet SDK's bandwidth classifier of CDN requests.
 */
public final class CdnConnectionClassManager {
    private static final ConnectionClassManager INSTANCE = new ConnectionClassManager();

    public static ConnectionClassManager getInstance() {
        return INSTANCE;
    }
}
