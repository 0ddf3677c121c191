package crash.config;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP stream whose close() and finish() do nothing; use closeStream() and finishStream() instead.
 */
public class GzipFinishStream extends GZIPOutputStream {
    public GzipFinishStream(OutputStream out) throws IOException {
        super(out);
    }

    /**
     * A close() from try-with-resources or from a wrapping stream neither writes the gzip trailer
     * nor closes the target.
     */
    public void close() {
    }

    public void finish() {
    }

    public void finishStream() throws IOException {
        super.finish();
    }

    /**
     * super.close() calls the overridden no-op finish(), so call finishStream first, or the
     * trailer is never written.
     */
    public void closeStream() throws IOException {
        super.close();
    }
}
