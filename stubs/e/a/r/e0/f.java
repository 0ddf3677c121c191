/*
 * The file is read in full at each bytes() call.
 */
package e.a.r.e0;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * Stand-in for the outside HTTP client's file body.
 */
public class f implements h {
    private final String mime;
    private final File file;

    public f(String mime, File file) {
        this.mime = mime == null ? "application/octet-stream" : mime;
        this.file = file;
    }

    public String mimeType() {
        return mime;
    }

    public byte[] bytes() {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
