package net.exception;

/**
 * Stand-in for the outside HTTP client's error for a response with a failing status.
 */
public class HttpResponseException extends RuntimeException {
    public final int statusCode;

    public HttpResponseException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
