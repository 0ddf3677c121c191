package lib.http.holder;

/**
 * Stand-in for the TTNet SDK's holder of the installed HTTP client.
 */
public final class HttpClientHolder {
    public static Object instance;
}
