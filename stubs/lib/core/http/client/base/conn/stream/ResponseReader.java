package lib.core.http.client.base.conn.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the HTTP client's response reader: reads a (gzip) body whole. The SDK's private
 * body encoding is not available, so no content type needs decoding and decode leaves bytes as
 * they are.
 */
public final class ResponseReader {
    public static boolean needsDecode(String contentType) {
        return false;
    }

    /** Reads the body (up to maxLength bytes when it is positive); stores the length in length[0]. */
    public static byte[] readBody(boolean gzip, int maxLength, InputStream in, int[] length) throws IOException {
        InputStream src = gzip ? new GZIPInputStream(in) : in;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = src.read(buf)) > 0) {
            out.write(buf, 0, n);
            if (maxLength > 0 && out.size() > maxLength) {
                throw new IOException("response too large");
            }
        }
        byte[] body = out.toByteArray();
        length[0] = body.length;
        return body;
    }

    public static void decode(byte[] body, int length) {
    }
}
