/*
 * Decodes a response body into the message class given as type, using the ProtoAdapter that
 * AdapterLookup returns for it. The body must be a RetrofitBody and the type a Class. IOException
 * is wrapped in RuntimeException, and the stream goes to closeQuietly on every path.
 */
package app.protobuf;

import com.squareup.wire.ProtoAdapter;

import app.rpc.codec.BodyDecoder;
import app.http.RequestBody;
import app.http.retrofit.RetrofitBody;
import wire.codec.AdapterLookup;
import rpc.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

public class ProtoResponseDecoder extends BodyDecoder {

    public ProtoResponseDecoder(RequestBody body, Type type) {
        super(body, type);
    }

    @Override
    public Object readFrom(RequestBody body, Type type) throws IOException {
        ProtoAdapter adapter = AdapterLookup.lookupAdapter(null, (Class) type);
        InputStream _ins = ((RetrofitBody) body).openStream();
        try {
            return adapter.decode(_ins);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            StreamUtils.closeQuietly(_ins);
        }
    }
}
