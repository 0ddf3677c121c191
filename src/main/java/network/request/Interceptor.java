package network.request;

/**
 * What a request's metrics know about how it was sent: its attempt index and HTTP index.
 */
public class Interceptor {
    public int index;
    public int httpIndex;
}
