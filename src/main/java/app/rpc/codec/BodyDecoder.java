package app.rpc.codec;

import app.http.RequestBody;

import java.lang.reflect.Type;

/**
 * Reads a response body into an object of the given type in one codec's format.
 */
public abstract class BodyDecoder {
    public final RequestBody body;
    public final Type type;

    public BodyDecoder(RequestBody body, Type type) {
        this.body = body;
        this.type = type;
    }

    public abstract Object readFrom(RequestBody body, Type type) throws Exception;
}
