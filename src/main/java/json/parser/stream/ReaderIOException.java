/*
 * Checked IOException that carries only a message string for reader errors.
 */
package json.parser.stream;

import java.io.IOException;

public final class ReaderIOException extends IOException {
    public ReaderIOException(String s) {
        super(s);
    }
}
