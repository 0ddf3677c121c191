package sdk.common.net.http;

/** A request that failed with an HTTP status (0 when no response came). */
public class HttpException extends Exception {
    public final int statusCode;

    public HttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
