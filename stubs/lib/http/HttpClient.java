package lib.http;

/**
 * Stand-in for the TTNet SDK's HTTP client object that TTNetHelper installs.
 */
public class HttpClient {
}
