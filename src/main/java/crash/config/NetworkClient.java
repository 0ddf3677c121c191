package crash.config;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.http.HttpClient;

import org.json.JSONObject;

/**
 * The crash reporter's HTTP, through the app's HttpClient (HttpClient.sInstance): GET of the
 * config, gzip POST of a report.
 */
public final class NetworkClient {
    /** GETs url with params in its query and returns the body. */
    public static byte[] request(String url, Map<String, String> params) throws Exception {
        StringBuilder full = new StringBuilder(url);
        char sep = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> e : params.entrySet()) {
            full.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            sep = '&';
        }
        String body = HttpClient.sInstance.get(full.toString(), new HashMap<>(), new HttpClient.Options());
        return body != null ? body.getBytes(StandardCharsets.UTF_8) : null;
    }

    /**
     * POSTs body gzipped as JSON. A reply gives its JSON (code 0); a failure, or no client yet,
     * gives code 207.
     */
    public static ApiResponse postGzip(String url, byte[] body) {
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            GzipFinishStream gzip = new GzipFinishStream(zipped);
            gzip.write(body);
            gzip.finishStream();
            gzip.closeStream();
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Content-Encoding", "gzip");
            String reply = HttpClient.sInstance.post(url, zipped.toByteArray(), headers, new HttpClient.Options());
            return new ApiResponse(0, reply == null || reply.isEmpty() ? new JSONObject() : new JSONObject(reply));
        } catch (Throwable t) {
            return new ApiResponse(207, t);
        }
    }
}
