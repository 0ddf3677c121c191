package network.request.exception;

/**
 * A plain-HTTP API request that the config forbids.
 */
public class ApiHttpNotAllowedException extends RuntimeException {
    public ApiHttpNotAllowedException(String message) {
        super(message);
    }
}
