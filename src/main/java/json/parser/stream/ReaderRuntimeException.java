/*
 * Unchecked RuntimeException that carries only a message string.
 */
package json.parser.stream;

public final class ReaderRuntimeException extends RuntimeException {
    public ReaderRuntimeException(String unexpectedDataForToken) {
        super(unexpectedDataForToken);
    }
}
