/*
 * Encodes a request body with the Wire ProtoAdapter that AdapterLookup returns for the body's
 * class. The format argument is not used, and AdapterLookup's size cache is cleared after every
 * encode, including a failed one.
 */
package app.protobuf;

import com.squareup.wire.ProtoAdapter;

import app.rpc.codec.BodyEncoder;
import app.rpc.RequestConfig;
import wire.codec.AdapterLookup;

public class ProtoBodyEncoder extends BodyEncoder {

    public ProtoBodyEncoder(Object data, RequestConfig options) {
        super(data, options);
    }

    @Override
    public byte[] toBytes(Object data, String format) {
        ProtoAdapter msgAdapter = AdapterLookup.lookupAdapter(null, data.getClass());
        try {
            return msgAdapter.encode(data);
        } finally {
            AdapterLookup.getSizeCache().clear();
        }
    }
}
