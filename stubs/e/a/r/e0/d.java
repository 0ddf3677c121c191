/*
 * Each part's header uses its name as both field name and filename, and the transfer encoding
 * given to a is dropped.
 */
package e.a.r.e0;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside HTTP client's multipart body: a adds a named part.
 */
public class d implements h {
    private final String boundary = "part" + Long.toHexString(System.nanoTime());
    private final List<Object[]> parts = new ArrayList<>();

    public void a(String name, String transferEncoding, h part) {
        parts.add(new Object[]{name, part});
    }

    public String mimeType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    public byte[] bytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object[] p : parts) {
            h part = (h) p[1];
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
                    + "\"; filename=\"" + p[0] + "\"\r\nContent-Type: " + part.mimeType() + "\r\n\r\n";
            byte[] hb = head.getBytes(StandardCharsets.UTF_8);
            out.write(hb, 0, hb.length);
            byte[] b = part.bytes();
            out.write(b, 0, b.length);
            out.write('\r');
            out.write('\n');
        }
        byte[] end = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        out.write(end, 0, end.length);
        return out.toByteArray();
    }
}
