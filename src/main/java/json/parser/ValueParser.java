package json.parser;

import json.parser.stream.JsonReader2;
import json.parser.stream.ReaderIOException;

/**
 * Reads one value from a JSON stream, with lengths multiplied by scale.
 */
public interface ValueParser {
    Object parse(JsonReader2 reader, float scale) throws ReaderIOException;
}
