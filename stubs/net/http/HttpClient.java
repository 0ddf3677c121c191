package net.http;

import java.util.Map;

/**
 * Stand-in for the outside network library's pluggable HTTP client: GET and POST of a URL with
 * headers, giving the body text.
 */
public abstract class HttpClient {
    public static class Options {
        public boolean addCommonParams;
    }

    public abstract String get(String url, Map<String, String> headers, Options options) throws HttpException;

    public abstract String post(String url, byte[] body, Map<String, String> headers, Options options) throws HttpException;
}
