package app.rpc.codec;

import app.rpc.RequestConfig;

/**
 * Turns a request object into body bytes in one codec's format.
 */
public abstract class BodyEncoder {
    public final Object data;
    public final RequestConfig options;

    public BodyEncoder(Object data, RequestConfig options) {
        this.data = data;
        this.options = options;
    }

    public abstract byte[] toBytes(Object data, String charset);
}
