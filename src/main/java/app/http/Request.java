/*
 * Request carries what RetrofitClient needs for one call: the final URL, id, POST flag, encoding
 * flag, three timeouts and the serialized options. Request.Builder collects baseUrl, path and the
 * same values through public fields. Its build() fills path placeholders from options.queries,
 * then joins the result with baseUrl unless it already carries a scheme.
 */
package app.http;

import app.rpc.RequestBuilder;
import rpc.util.StreamUtils;

/**
 * 请求结构：
 * 请求行
 *      method-request url-version
 * header
 * (blank line)
 * body
 */
public class Request {
    public String url;
    /**
     * The id keys RetrofitClient.callCache, so two live requests with the same id share one entry.
     */
    public int id;
    /**
     * Selects the form or multipart POST branch over GET in RetrofitClient.createCall.
     */
    public boolean post;
    public boolean encoded;
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;

    public RequestBuilder.SerializerData options;


    public Request(Builder b, String resolvedUrl) {
        url = resolvedUrl;
        id = b.id;
        post = b.post;
        encoded = b.encoded;
        connectTimeout = b.connectTimeout;
        readTimeout = b.readTimeout;
        writeTimeout = b.writeTimeout;
        options = b.options;
    }

    public static class Builder {
        public String baseUrl;
        public String path;

        public int id;
        public boolean post;
        public boolean encoded;
        public long connectTimeout;
        public long readTimeout;
        public long writeTimeout;

        public RequestBuilder.SerializerData options;


        public Builder(int requestId) {
            this.id = requestId;
            // Options default to what an empty RequestBuilder builds, and callers may replace them
            // before build().
            this.options = new RequestBuilder().build();
        }


        public Request build() {
            String realUrl = StreamUtils.resolvePlaceholders(path, options.queries, true);
            // Joining happens only with a non-blank baseUrl and when '://' is absent or at index
            // 0; a path that already has a scheme is kept as it is.
            if (!StreamUtils.isBlank(baseUrl) && realUrl.indexOf("://") <= 0) {
                boolean hostless = false;
                if (realUrl.length() > 0) {
                    int dot = realUrl.indexOf('.');
                    // Hostless means a dot comes before the first slash, e.g. "x.y/z" has the dot
                    // at 1 and the slash at 3. With no slash, indexOf gives -1 and the test fails.
                    hostless = (dot > 0) && (dot < realUrl.indexOf('/')); //dot 在可能koststring中，出现在/(path)第一次出现之前
                }

                if (hostless) {
                    int index = baseUrl.indexOf("://");
                    realUrl = new StringBuilder().append(index > 0 ? baseUrl.substring(0, index + 3) : "https://").append(realUrl).toString();
                } else if (StreamUtils.isNotBlank(realUrl) ) {
                    boolean endSlash = baseUrl.endsWith("/");
                    boolean startSlash = realUrl.startsWith("/");
                    boolean onlyOneSlash = endSlash || startSlash;
                    boolean bothSlash = endSlash && startSlash;

                    // Exactly one side has the slash, so plain concatenation yields one, e.g. "b/"
                    // + "p" gives "b/p".
                    if (onlyOneSlash && !bothSlash) {
                        realUrl = new StringBuilder(baseUrl).append(realUrl).toString();
                    } else if (bothSlash) {
                        // Both sides have it, so the path's leading slash is dropped, e.g. "b/" +
                        // "/p" gives "b/p".
                        realUrl = new StringBuilder(baseUrl).append(realUrl.substring(1)).toString();
                    } else if (onlyOneSlash) {
                        realUrl = baseUrl;
                    } else {
                        // Neither side has it, so one is inserted, e.g. "b" + "p" gives "b/p".
                        realUrl = new StringBuilder(baseUrl).append("/").append(realUrl).toString();
                    }
                } else {
                    // A blank path resolves to baseUrl alone.
                    realUrl = baseUrl;
                }

            }

            return new Request(this, realUrl);
        }

    }

}
