package app.sdk.transport.core.http.model;

/**
 * How a request body is compressed before sending.
 */
public enum CompressType {
    NONE,
    GZIP,
    DEFLATER
}
