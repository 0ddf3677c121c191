/*
 * Serializes a request body to JSON bytes using the Gson instance given to the constructor, after
 * data and options are passed to BodyEncoder. toBytes picks a charset, turns the body into a JSON
 * string and encodes that string.
 */
package app.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.rpc.codec.BodyEncoder;
import app.rpc.codec.Charsets;
import app.rpc.RequestConfig;
import rpc.util.StreamUtils;

import org.json.JSONObject;

public class GsonBodyEncoder extends BodyEncoder {
    public Gson gson;

    public GsonBodyEncoder(Gson g, Object data, RequestConfig options) {
        super(data, options);
        gson = g;
    }

    @Override
    public byte[] toBytes(Object data, String charset) {
        try {
            // A blank charset means UTF-8; otherwise resolveCharset also gets UTF-8 as its
            // fallback.
            if (StreamUtils.isNotBlank(charset)) {
                charset = Charsets.resolveCharset(charset, "UTF-8");
            } else {
                charset = "UTF-8";
            }
            String jsonString = "";
            if (data instanceof JSONObject || data instanceof JsonElement) {
                jsonString = data.toString();
            } else {
                jsonString = gson.toJson(data);
            }

            return jsonString.getBytes(charset);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The generic cast lets checked exceptions, such as an unsupported charset, leave toBytes
     * unwrapped; the method never returns, and its RuntimeException return type only lets callers
     * write throw rethrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
