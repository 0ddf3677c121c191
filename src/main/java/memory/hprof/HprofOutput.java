package memory.hprof;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import npth.util.NptUtils;

/**
 * Writes an hprof file: the header, top-level records, and heap-dump sub-records gathered into
 * heap-dump segments.
 */
public class HprofOutput {
    private static final int SEGMENT_LIMIT = 1 << 20;
    public final OutputStream out;
    public int idSize = 4;
    private boolean headerWritten;
    private final ByteArrayOutputStream segment = new ByteArrayOutputStream();

    public HprofOutput(OutputStream out) {
        this.out = out;
    }

    public void writeHeader(int idSize) throws IOException {
        this.idSize = idSize;
        out.write("JAVA PROFILE 1.0.3".getBytes("US-ASCII"));
        out.write(0);
        NptUtils.writeInt(out, idSize);
        NptUtils.writeLong(out, System.currentTimeMillis());
        headerWritten = true;
    }

    /** Writes a top-level record; a pending heap segment is written first. */
    public void writeRecord(int tag, byte[] body) throws IOException {
        if (!headerWritten) {
            writeHeader(idSize);
        }
        flushSegment();
        out.write(tag);
        NptUtils.writeInt(out, 0);
        NptUtils.writeInt(out, body.length);
        out.write(body);
    }

    /** Adds a heap-dump sub-record to the current segment. */
    public void writeHeapRecord(byte[] body) throws IOException {
        segment.write(body);
        if (segment.size() >= SEGMENT_LIMIT) {
            flushSegment();
        }
    }

    private void flushSegment() throws IOException {
        if (segment.size() == 0) {
            return;
        }
        byte[] body = segment.toByteArray();
        segment.reset();
        writeRecord(0x1C, body);
    }

    /** Writes the pending segment and the HEAP DUMP END record. */
    public void finish() throws IOException {
        flushSegment();
        writeRecord(0x2C, new byte[0]);
        out.flush();
    }
}
