/*
 * Serves as the visitor that HprofReader drives and turns each callback into bytes for
 * HprofOutput. String and load-class calls become top-level records. Roots, class dumps, instances
 * and arrays become heap sub-records, which HprofOutput batches into segments. Each body is built
 * in a fresh buffer by a Body lambda, and IOExceptions are rethrown unchecked because the visitor
 * methods declare none. Ids the reader dropped are written back as zero-filled ids of
 * output.idSize.
 */
package memory.hprof;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import npth.util.NptUtils;

/**
 * Writes every visited record back out, with the input's id size and the contents of primitive
 * arrays blanked (zeros), which is what makes the dump shrink once compressed. Loaded classes keep
 * their names, class dumps their static and instance fields.
 */
public class HprofRewriter extends HprofVisitor {
    public final HprofOutput output;
    /** The name string of each loaded class, by class id (visitClassRef). */
    private final java.util.Map<ByteString, Integer> classNames = new java.util.HashMap<>();

    public HprofRewriter(HprofOutput output) {
        super(null);
        this.output = output;
    }

    private interface Body {
        void write(ByteArrayOutputStream b) throws IOException;
    }

    /**
     * Collects one record body into a byte array; an IOException from the lambda is wrapped so
     * that it can leave methods that declare none.
     */
    private byte[] body(Body body) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            body.write(b);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return b.toByteArray();
    }

    /**
     * A null id writes idSize zero bytes, which keeps the field width the reader expects; ids from
     * the reader are written as read, so they are already idSize long.
     */
    private void id(ByteArrayOutputStream b, ByteString id) throws IOException {
        if (id == null) {
            b.write(new byte[output.idSize]);
        } else {
            b.write(id.bytes);
        }
    }

    /** A string id: its int in the low bytes of an id. */
    private void stringId(ByteArrayOutputStream b, int stringId) throws IOException {
        b.write(new byte[output.idSize - 4]);
        NptUtils.writeInt(b, stringId);
    }

    private void record(int tag, Body body) {
        try {
            output.writeRecord(tag, body(body));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void heap(Body body) {
        try {
            output.writeHeapRecord(body(body));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void visitHeader(int idSize) {
        // Has to run before any body is built, since id(null) and stringId size their padding from
        // output.idSize; HprofOutput also writes this size into the header it emits before the
        // first record.
        output.idSize = idSize;
    }

    @Override
    public void visitEnd() {
        try {
            // Flushes the last heap segment, writes the end record and flushes the stream.
            output.finish();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void visitString(int stringId, ByteString string) {
        // The string keeps the number HprofReader gave it as its id, so class and field names that
        // carry the same number still point at it.
        record(0x01, b -> {
            stringId(b, stringId);
            b.write(string.bytes);
        });
    }

    @Override
    public void visitClassRef(ByteString classObjId, int refObjId) {
        classNames.put(classObjId, refObjId);
    }

    @Override
    public void visitLoadClass(int serialNumber, ByteString classId) {
        // remove rather than get, so the map keeps only names still waiting; when no name was
        // seen, string id 0 is written.
        Integer name = classNames.remove(classId);
        record(0x02, b -> {
            NptUtils.writeInt(b, serialNumber);
            id(b, classId);
            NptUtils.writeInt(b, 0);
            stringId(b, name != null ? name : 0);
        });
    }

    @Override
    public void visitRootUnknown(ByteString id, int stackSerialNumber) {
        heap(b -> {
            b.write(0xFF);
            id(b, id);
        });
    }

    @Override
    public void visitRootJni(ByteString id, int stackSerialNumber, int numRefs) {
        heap(b -> {
            b.write(0x01);
            id(b, id);
            // The reader did not keep the JNI global reference, so a zero id fills its place.
            id(b, null);
        });
    }

    @Override
    public void visitRootSticky(ByteString id, int stackSerialNumber, int numRefs) {
        heap(b -> {
            b.write(0x05);
            id(b, id);
        });
    }

    @Override
    public void visitRootThread(ByteString id, int stackSerialNumber, int numRefs) {
        heap(b -> {
            b.write(0x08);
            id(b, id);
            NptUtils.writeInt(b, stackSerialNumber);
            NptUtils.writeInt(b, numRefs);
        });
    }

    @Override
    public void visitClassDump(ByteString classId, int stackSerialNumber, ByteString superclassId,
                               ByteString classloaderClassId, int instanceSize,
                               TaggedValue[] staticFields, TaggedValue[] instanceFields) {
        heap(b -> {
            b.write(0x20);
            id(b, classId);
            NptUtils.writeInt(b, stackSerialNumber);
            id(b, superclassId);
            id(b, classloaderClassId);
            // The four ids the reader dropped are written as zero ids, which keeps the record
            // layout.
            for (int i = 0; i < 4; i++) {
                id(b, null);
            }
            NptUtils.writeInt(b, instanceSize);
            // An empty constant pool, since the reader did not hand it on.
            NptUtils.writeShort(b, 0);
            NptUtils.writeShort(b, staticFields.length);
            for (TaggedValue field : staticFields) {
                id(b, field.id);
                b.write(field.tag);
                NptUtils.writeValue(b, field.value);
            }
            // Instance field entries carry an id and a type only, with no value.
            NptUtils.writeShort(b, instanceFields.length);
            for (TaggedValue field : instanceFields) {
                id(b, field.id);
                b.write(field.tag);
            }
        });
    }

    @Override
    public void visitInstance(ByteString instanceId, int classSerialNumber, int size, ByteString classId, byte[] data) {
        heap(b -> {
            b.write(0x21);
            id(b, instanceId);
            NptUtils.writeInt(b, classSerialNumber);
            id(b, classId);
            // data.length is written rather than size, so the header always matches the bytes that
            // follow.
            NptUtils.writeInt(b, data.length);
            b.write(data);
        });
    }

    @Override
    public void visitObjectArray(ByteString arrayId, int classSerialNumber, ByteString arrayClassId, byte[] ids) {
        heap(b -> {
            b.write(0x22);
            id(b, arrayId);
            NptUtils.writeInt(b, classSerialNumber);
            // The element count is derived from the byte length: 24 bytes with idSize 8 give 3
            // elements.
            NptUtils.writeInt(b, ids.length / output.idSize);
            id(b, arrayClassId);
            b.write(ids);
        });
    }

    @Override
    public void visitPrimitiveArray(int elemType, ByteString arrayId, int arraySize,
                                    int classSerialNumber, int byteElemCount, byte[] elems) {
        heap(b -> {
            b.write(0x23);
            id(b, arrayId);
            NptUtils.writeInt(b, classSerialNumber);
            NptUtils.writeInt(b, arraySize);
            b.write(elemType);
            // Writes as many zero bytes as the elements took, so a 10-element int array becomes 40
            // zero bytes; sizes and offsets stay valid while the contents compress to almost
            // nothing.
            b.write(new byte[elems.length]);
        });
    }
}
