package lib.core.http.client.base.conn.proxy;

/**
 * Stand-in for the HTTP client's proxy host: scheme, host name and port.
 */
public class ProxyHost {
    public final String scheme;
    public final String host;
    public final int port;

    public ProxyHost(String scheme, String host, int port) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
    }
}
