package crash.config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * The crash reporter's HTTP: GET of the config, gzip POST of a report.
 */
public final class NetworkClient {
    private static final int TIMEOUT_MS = 15000;

    /** GETs url with params in its query; the body on HTTP 200, else null. */
    public static byte[] request(String url, Map<String, String> params) throws Exception {
        StringBuilder full = new StringBuilder(url);
        char sep = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> e : params.entrySet()) {
            full.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            sep = '&';
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(full.toString()).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try {
            return conn.getResponseCode() == 200 ? readAll(conn.getInputStream()) : null;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * POSTs body gzipped as JSON. HTTP 200 gives the reply's JSON (code 0); anything else, or no
     * connection, gives code 207 (failure).
     */
    public static ApiResponse postGzip(String url, byte[] body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Content-Encoding", "gzip");
            try {
                OutputStream out = conn.getOutputStream();
                GzipFinishStream gzip = new GzipFinishStream(out);
                gzip.write(body);
                gzip.finishStream();
                gzip.closeStream();
                int code = conn.getResponseCode();
                if (code != 200) {
                    return new ApiResponse(207, "HTTP " + code);
                }
                byte[] reply = readAll(conn.getInputStream());
                return new ApiResponse(0, reply.length > 0 ? new JSONObject(new String(reply, "UTF-8")) : new JSONObject());
            } finally {
                conn.disconnect();
            }
        } catch (Throwable t) {
            return new ApiResponse(207, t);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = stream.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
