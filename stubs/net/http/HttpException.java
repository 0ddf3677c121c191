package net.http;

/**
 * Stand-in for the outside network library's HTTP failure: the status code (0 without a response).
 */
public class HttpException extends Exception {
    public final int statusCode;

    public HttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
