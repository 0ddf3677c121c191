package net.http;

import java.util.Map;

/**
 * Stand-in for the outside network library's pluggable HTTP client: GET and POST of a URL with
 * headers, giving the body text. sInstance is the client the SDKs (device registration) use.
 */
public abstract class HttpClient {
    public static volatile HttpClient sInstance;

    public static class Options {
        public boolean addCommonParams;
    }

    public abstract String get(String url, Map<String, String> headers, Options options) throws HttpException;

    public abstract String post(String url, byte[] body, Map<String, String> headers, Options options) throws HttpException;

    /** Posts a body of the given type, gzipped when gzip is set. */
    public String post(String url, byte[] body, boolean gzip, String contentType, boolean addCommonParams) throws HttpException {
        Map<String, String> headers = new java.util.HashMap<>();
        headers.put("Content-Type", contentType);
        byte[] data = body;
        if (gzip) {
            java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
            try (java.util.zip.GZIPOutputStream out = new java.util.zip.GZIPOutputStream(zipped)) {
                out.write(body);
            } catch (java.io.IOException e) {
                throw new HttpException(0, e.getMessage());
            }
            data = zipped.toByteArray();
            headers.put("Content-Encoding", "gzip");
        }
        Options options = new Options();
        options.addCommonParams = addCommonParams;
        return post(url, data, headers, options);
    }
}
