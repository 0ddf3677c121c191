/*
 * Exposes a g body as a RequestBody that reports when its stream is closed. mediaType returns
 * body.a(), and openStream wraps the stream from body.d(). The wrapper passes every read, skip,
 * mark and reset through unchanged, while close also notifies the CloseCallback. RetrofitClient
 * supplies a callback that records timings and may cancel the call, so that work happens only when
 * a decoder closes the stream.
 */
package app.http.retrofit;

import e.a.r.e0.g;
import app.http.CloseCallback;
import app.http.RequestBody;

import java.io.IOException;
import java.io.InputStream;

public class RetrofitBody implements RequestBody {
    public g body;
    public CloseCallback closeListener;

    public RetrofitBody(g body, CloseCallback listener) {
        this.body = body;
        closeListener = listener;
    }

    public String mediaType() {
        return body.a();
    }

    /**
     * Each call asks body.d() anew and wraps the result. Each close of a wrapper notifies the
     * listener, so closing twice notifies twice.
     */
    public InputStream openStream() throws IOException {
        final InputStream stream = body.d();

        return new InputStream() {
            @Override
            public int available() throws IOException {
                return stream.available();
            }

            @Override
            public void close() throws IOException {
                // The listener runs only after the wrapped stream has closed without throwing.
                stream.close();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }

            @Override
            public synchronized void mark(int readlimit) {
                stream.mark(readlimit);
            }

            @Override
            public boolean markSupported() {
                return stream.markSupported();
            }

            @Override
            public int read() throws IOException {
                return stream.read();
            }

            @Override
            public int read(byte[] buffer) throws IOException {
                return stream.read(buffer);
            }

            @Override
            public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
                return stream.read(buffer, byteOffset, byteCount);
            }

            @Override
            public synchronized void reset() throws IOException {
                stream.reset();
            }

            @Override
            public long skip(long byteCount) throws IOException {
                return stream.skip(byteCount);
            }
        };
    }
}
