package npth.util;

import java.io.IOException;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes a JSON object or array as text to a writer.
 */
public class JsonStreamWriter {
    private final Writer writer;

    public JsonStreamWriter(Writer writer) {
        this.writer = writer;
    }

    public void write(JSONObject object) throws IOException {
        writer.write(object.toString());
    }

    public void write(JSONArray array) throws IOException {
        writer.write(array.toString());
    }
}
