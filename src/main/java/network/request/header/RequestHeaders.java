package network.request.header;

/**
 * The headers of a request, as handed to the cookie provider.
 */
public class RequestHeaders {
}
