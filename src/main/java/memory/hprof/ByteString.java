/*
 * Wraps a copy of a byte array so that content, not identity, drives equals and hashCode, making
 * it usable as a map key.
 */
package memory.hprof;

import common.text.Strings;

import java.util.Arrays;

public final class ByteString {
    public final byte[] bytes;

    public ByteString(byte[] bytes) {
        this.bytes = new byte[bytes.length];
        System.arraycopy(bytes, 0, this.bytes, 0, bytes.length);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteString && Arrays.equals(bytes, ((ByteString) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        // Each byte is appended in hex without zero padding, so {0x01, 0x0A} and {0x1A} both yield
        // "1a" after the prefix.
        StringBuilder result = Strings.newBuilder("0x");
        for (byte b : bytes) {
            result.append(Integer.toHexString((int) b & 0xFF));
        }
        return result.toString();
    }

}
