/*
 * Null arguments become octet-stream type or empty bytes.
 */
package e.a.r.e0;

/**
 * Stand-in for the outside HTTP client's byte-array body.
 */
public class e_2 implements h {
    private final String mime;
    private final byte[] content;

    public e_2(String mime, byte[] content) {
        this.mime = mime == null ? "application/octet-stream" : mime;
        this.content = content == null ? new byte[0] : content;
    }

    public String mimeType() {
        return mime;
    }

    public byte[] bytes() {
        return content;
    }
}
