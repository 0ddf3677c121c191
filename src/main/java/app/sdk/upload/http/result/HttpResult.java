package app.sdk.upload.http.result;

/**
 * The server's error code and message of an upload.
 */
public class HttpResult {
    public final int errorCode;
    public final byte[] data;

    public HttpResult(int errorCode, byte[] data) {
        this.errorCode = errorCode;
        this.data = data;
    }
}
