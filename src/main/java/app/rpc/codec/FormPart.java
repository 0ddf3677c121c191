package app.rpc.codec;

/**
 * One part of a request body: the part name, its file name (the codec's MIME type for an encoded
 * body) and the bytes.
 */
public class FormPart {
    public final String name;
    public final String fileName;
    public final byte[] content;

    public FormPart(String name, String fileName, byte[] content) {
        this.name = name;
        this.fileName = fileName;
        this.content = content;
    }
}
