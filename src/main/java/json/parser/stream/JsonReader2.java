package json.parser.stream;

/**
 * A pull reader over a JSON stream, as the value parsers read it; failures are ReaderIOExceptions.
 */
public abstract class JsonReader2 {
    public enum JsonToken {
        BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
    }

    public abstract JsonToken peek() throws ReaderIOException;

    public abstract void beginArray() throws ReaderIOException;

    public abstract void endArray() throws ReaderIOException;

    public abstract boolean hasNext() throws ReaderIOException;

    public abstract double nextDouble() throws ReaderIOException;

    public abstract void skipValue() throws ReaderIOException;
}
