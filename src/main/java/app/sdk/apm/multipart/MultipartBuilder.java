/*
 * Builds a multipart/form-data body in memory and sends it as one POST over HttpURLConnection. The
 * constructor opens the connection and sets its headers. addField and addFile then append parts in
 * call order, each opened by this instance's random boundary. build closes the body, optionally
 * gzips all of it, writes it and reads the reply. build must come last and run once, since it
 * disconnects the connection.
 */
package app.sdk.apm.multipart;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

/**
 * A multipart/form-data POST: add fields and files, then build() sends it and returns the
 * response body.
 */
public class MultipartBuilder {
    /**
     * Random per instance, so it is unlikely to appear inside field or file content.
     */
    private final String boundary = "----" + UUID.randomUUID();
    private final String charset;
    private final boolean gzip;
    private final HttpURLConnection connection;
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(body);

    public MultipartBuilder(String url, String charset, boolean gzip) throws IOException {
        this.charset = charset;
        this.gzip = gzip;
        // openConnection does not connect yet, so headers can still be set until build writes the
        // body.
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        if (gzip) {
            // The header covers the whole body, which build compresses in one piece.
            connection.setRequestProperty("Content-Encoding", "gzip");
        }
    }

    public void addField(String name, String value) throws IOException {
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
                + "\"\r\nContent-Type: text/plain; charset=" + charset + "\r\n\r\n").getBytes(charset));
        // A null value is sent as the text "null".
        out.write(String.valueOf(value).getBytes(charset));
        out.write("\r\n".getBytes(charset));
    }

    public void addFile(String name, File file, Map<String, String> headers) throws IOException {
        StringBuilder head = new StringBuilder("--").append(boundary)
                .append("\r\nContent-Disposition: form-data; name=\"").append(name)
                .append("\"; filename=\"").append(file.getName()).append("\"\r\n")
                .append("Content-Type: application/octet-stream\r\n");
        // headers must not be null; each entry becomes an extra part header after Content-Type.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            head.append(entry.getKey()).append(": ").append(entry.getValue()).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(charset));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the copy.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        out.write("\r\n".getBytes(charset));
    }

    /** Sends the request; returns the body of a 200 answer, else throws. */
    public String build() throws IOException {
        // The boundary with trailing dashes ends the body, so any part added after build would
        // follow it.
        out.write(("--" + boundary + "--\r\n").getBytes(charset));
        byte[] data = body.toByteArray();
        if (gzip) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            // Closing the gzip stream writes its trailer, which is why the bytes are taken only
            // after the try block.
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(data);
            }
            data = zipped.toByteArray();
        }
        try {
            connection.getOutputStream().write(data);
            int status = connection.getResponseCode();
            // Only 200 counts as success; a 201 or 204 also throws.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server returned status " + status);
            }
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    response.write(buf, 0, n);
                }
            }
            // The reply is decoded with the same charset that was used for the fields.
            return response.toString(charset);
        } finally {
            // Disconnect runs both on success and on any thrown exception.
            connection.disconnect();
        }
    }
}
