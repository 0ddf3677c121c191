/*
 * Wraps an input stream so that closing it also cancels the call behind it through a Cancelable.
 * Every other operation goes to the wrapped stream when there is one. With a null wrapped stream
 * it falls back to InputStream's defaults, so it reads as an empty stream that supports no mark.
 */
package network.request;

import java.io.IOException;
import java.io.InputStream;

import network.client.Cancelable;

public class CancellableInputStream extends InputStream {
    public InputStream inputStream;
    public Cancelable canceller;

    public CancellableInputStream(InputStream inputStream, Cancelable callCanceller) {
        this.inputStream = inputStream;
        this.canceller = callCanceller;
    }

    @Override
    public int available() throws IOException {
        if (this.inputStream != null) {
            return this.inputStream.available();
        }
        // With no wrapped stream, InputStream's default reports 0 bytes available.
        return super.available();
    }

    @Override
    public void close() throws IOException {
        // The stream is closed first and the call cancelled second. Each step has its own catch,
        // so a failure while closing still lets the cancel run. Failures are only printed, never
        // rethrown.
        try {
            if (this.inputStream != null) {
                this.inputStream.close();
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        try {
            if (this.canceller != null) {
                this.canceller.cancel();
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        super.close();
    }

    @Override
    public synchronized void mark(int readLimit) {
        if (this.inputStream != null) {
            this.inputStream.mark(readLimit);
        } else {
            super.mark(readLimit);
        }
    }

    @Override
    public boolean markSupported() {
        if (this.inputStream != null) {
            return this.inputStream.markSupported();
        }
        return super.markSupported();
    }

    @Override
    public int read() throws IOException {
        // A missing stream reads as end of stream (-1). The array overloads below reach this
        // method through InputStream's defaults and also return -1, or 0 for a zero length.
        return this.inputStream != null ? this.inputStream.read() : -1;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return this.inputStream != null ? this.inputStream.read(buffer) : super.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return this.inputStream != null ? this.inputStream.read(buffer, offset, length) : super.read(buffer, offset, length);
    }

    @Override
    public synchronized void reset() throws IOException {
        if (this.inputStream != null) {
            this.inputStream.reset();
        } else {
            // InputStream's default reset throws IOException, since no mark is supported without a
            // wrapped stream.
            super.reset();
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return this.inputStream != null ? this.inputStream.skip(byteCount) : super.skip(byteCount);
    }
}
