/*
 * Decodes a response body into the requested type. String gets the raw text, JSONObject gets the
 * parsed text, and any other type is read straight from the stream by the Gson TypeAdapter for
 * that type. The body must be a RetrofitBody, because readFrom casts to it both to open the stream
 * and to read the media type.
 */
package app.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import app.rpc.codec.BodyDecoder;
import app.rpc.codec.Charsets;
import app.http.RequestBody;
import app.http.retrofit.RetrofitBody;
import rpc.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonResponseDecoder extends BodyDecoder {

    public Gson gson;

    public GsonResponseDecoder(Gson gson, RequestBody body, Type type) {
        super(body, type);
        this.gson = gson;
    }

    @Override
    public Object readFrom(RequestBody body, Type type) throws IOException, JSONException {
        // A null body, or a body whose stream is null, yields null instead of an exception.
        InputStream _ins = body == null ? null : ((RetrofitBody) body).openStream();
        if (_ins == null) {
            return null;
        }
        String charset = "UTF-8";
        RetrofitBody _rbody = (RetrofitBody) body;
        // The charset comes from the media type when one is present and otherwise stays UTF-8;
        // resolveCharset also receives UTF-8 as its fallback.
        if (StreamUtils.isNotBlank(_rbody.mediaType())) {
            charset = Charsets.resolveCharset(_rbody.mediaType(), charset);
        }

        Object _data = null;

        if (String.class == type) {
            _data = StreamUtils.readToString(_ins, charset);
        } else if (JSONObject.class == type) {
            _data = new JSONObject(StreamUtils.readToString(_ins, charset));
        } else {
            TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
            InputStreamReader reader = new InputStreamReader(_ins, charset);
            JsonReader jr = gson.newJsonReader(reader);
            // Closing the JsonReader closes the InputStreamReader and the RetrofitBody stream
            // beneath it, which notifies that body's close listener. A failure while closing is
            // ignored, so the decode result or decode error stands.
            try {
                _data = adapter.read(jr);
            } finally {
                try {
                    if (jr != null) {
                        jr.close();
                    }
                } catch (IOException ioe) {

                }
            }
        }
        return _data;
    }
}
