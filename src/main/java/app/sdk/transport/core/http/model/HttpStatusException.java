/*
 * Keeps the status code as a field as well as at the start of the message.
 */
package app.sdk.transport.core.http.model;

/**
 * An HTTP answer other than 200.
 */
public class HttpStatusException extends Exception {
    public final int statusCode;

    public HttpStatusException(int statusCode, String message) {
        // For example 404 and "Not Found" give the message "404 Not Found".
        super(statusCode + " " + message);
        this.statusCode = statusCode;
    }
}
