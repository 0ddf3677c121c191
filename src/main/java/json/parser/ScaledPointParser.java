/*
 * Reads a 2D point from JSON, either as an array or as two numbers in a row. Each coordinate is
 * divided by 100 and multiplied by scale; for example [50, 200] with scale 2 gives (1.0, 4.0).
 */
package json.parser;

import json.parser.stream.JsonReader2;
import json.parser.stream.ReaderIOException;
import app.geometry.Point2;

public class ScaledPointParser implements ValueParser {
    
    public static final ScaledPointParser INSTANCE = new ScaledPointParser();
    
    @Override
    public Object parse(JsonReader2 reader, float scale) throws ReaderIOException {
        boolean isArray = reader.peek() == JsonReader2.JsonToken.BEGIN_ARRAY;
        if (isArray) {
            // Begin
            reader.beginArray();
        }
    
        float x = (float) reader.nextDouble() / 100f * scale;
        float y = (float) reader.nextDouble() / 100f * scale;
    
        // Skip any remaining values
        while (reader.hasNext()) {
            // Drops any values after x and y, such as a third element, so that endArray meets the
            // closing bracket.
            reader.skipValue();
        }
    
        if (isArray) {
            reader.endArray();  // End
        }
    
        return new Point2(x, y);
    }
}
