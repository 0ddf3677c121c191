/*
 * Parses an hprof stream in one forward pass and turns the records it understands into visitor
 * calls, ending with visitEnd. The id size in the header comes first because every later id is
 * read as that many bytes. Each top-level record's length is loaded into remaining, and every read
 * helper subtracts what it consumes. Whatever a branch leaves unread is then skipped, so the next
 * tag is read at the right offset. One string-number map serves string records, class names and
 * field names, so the same id always yields the same number.
 */
package memory.hprof;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an hprof file and hands its id size, strings, loaded classes with their names and heap-dump
 * objects to a visitor. String ids are handed on as numbers 1, 2, … (field names as ids holding
 * that number). Other records and sub-records, and class constant pools, are skipped.
 */
public class HprofReader {
    private final DataInputStream in;
    private int idSize;
    /**
     * Bytes of the current top-level record still unread; u1, u2, u4, bytes and skip each lower it
     * by what they read.
     */
    private long remaining;
    /** The number each string id is handed on as, so that ids wider than an int keep apart. */
    private final Map<ByteString, Integer> stringNumbers = new HashMap<>();

    public HprofReader(InputStream in) {
        this.in = new DataInputStream(in);
    }

    public void accept(HprofVisitor visitor) throws IOException {
        while (in.readByte() != 0) {
            // the format name, up to its terminating 0
        }
        idSize = in.readInt();
        in.readLong();
        visitor.visitHeader(idSize);
        int tag;
        // read returns -1 only at end of stream, so input that ends between records stops the
        // loop; input that ends inside a record throws EOFException.
        while ((tag = in.read()) != -1) {
            in.readInt();
            // Masked as unsigned, so a length such as 0xFFFFFFF0 stays 4294967280 instead of
            // turning negative.
            long length = in.readInt() & 0xFFFFFFFFL;
            remaining = length;
            if (tag == 0x01) {
                ByteString id = id();
                // The text fills the rest of the record: a length of 10 with idSize 4 leaves 6
                // bytes.
                visitor.visitString(stringNumber(id), bytes((int) remaining));
            } else if (tag == 0x02) {
                int serial = u4();
                ByteString classId = id();
                u4();
                visitor.visitClassRef(classId, stringNumber(id()));
                // Must come after visitClassRef, because HprofRewriter stores the class name there
                // and takes it back when the load-class call arrives.
                visitor.visitLoadClass(serial, classId);
            } else if (tag == 0x0C || tag == 0x1C) {
                while (remaining > 0) {
                    heapRecord(visitor);
                }
            }
            skip(remaining);
        }
        visitor.visitEnd();
    }

    /**
     * Reads one heap sub-record, chosen by its first byte, and either forwards it or reads past it
     * so that the next sub-record starts at the right byte. An unlisted tag throws, since its
     * length is unknown and the rest of the segment could not be parsed.
     */
    private void heapRecord(HprofVisitor visitor) throws IOException {
        int sub = u1();
        switch (sub) {
            case 0xFF:
                visitor.visitRootUnknown(id(), 0);
                break;
            case 0x01: {
                ByteString id = id();
                id();
                // The second id, a JNI global reference, is read and not forwarded.
                visitor.visitRootJni(id, 0, 0);
                break;
            }
            case 0x05:
                visitor.visitRootSticky(id(), 0, 0);
                break;
            case 0x08: {
                ByteString id = id();
                int serial = u4();
                visitor.visitRootThread(id, serial, u4());
                break;
            }
            // These are read past by size alone: an id followed by two 4-byte numbers.
            case 0x02: case 0x03: case 0x8E:
                id();
                skip(8);
                break;
            case 0x04: case 0x06:
                id();
                skip(4);
                break;
            case 0x07: case 0x89: case 0x8A: case 0x8B: case 0x8C: case 0x8D: case 0x90:
                id();
                break;
            case 0xFE:
                skip(4);
                id();
                break;
            case 0x20:
                classDump(visitor);
                break;
            case 0x21: {
                ByteString id = id();
                int serial = u4();
                ByteString classId = id();
                int size = u4();
                visitor.visitInstance(id, serial, size, classId, bytes(size).bytes);
                break;
            }
            case 0x22: {
                ByteString id = id();
                int serial = u4();
                int count = u4();
                ByteString classId = id();
                // One id per element: 3 elements with idSize 8 read 24 bytes.
                visitor.visitObjectArray(id, serial, classId, bytes(count * idSize).bytes);
                break;
            }
            case 0x23: {
                ByteString id = id();
                int serial = u4();
                int count = u4();
                int type = u1();
                // For example, 10 ints (type 10) make 40 bytes.
                int byteCount = count * typeSize(type);
                visitor.visitPrimitiveArray(type, id, count, serial, byteCount, bytes(byteCount).bytes);
                break;
            }
            case 0xC3:
                id();
                skip(9);
                break;
            default:
                throw new IOException("unknown heap dump record 0x" + Integer.toHexString(sub));
        }
    }

    /**
     * Reads the class id, stack serial, super id and loader id, drops four ids (signers,
     * protection domain and two reserved), then reads the instance size, constant pool, static
     * fields and instance fields.
     */
    private void classDump(HprofVisitor visitor) throws IOException {
        ByteString classId = id();
        int stackSerial = u4();
        ByteString superId = id();
        ByteString loaderId = id();
        id();
        id();
        id();
        id();
        int instanceSize = u4();
        // the constant pool is read past and not handed on
        int constantCount = u2();
        for (int i = 0; i < constantCount; i++) {
            u2();
            value(u1());
        }
        int staticCount = u2();
        TaggedValue[] statics = new TaggedValue[staticCount];
        for (int i = 0; i < staticCount; i++) {
            // Names go through nameId so that they point at the numbered string records.
            ByteString name = nameId(id());
            int type = u1();
            statics[i] = new TaggedValue(type, name, value(type));
        }
        int fieldCount = u2();
        TaggedValue[] fields = new TaggedValue[fieldCount];
        for (int i = 0; i < fieldCount; i++) {
            ByteString name = nameId(id());
            fields[i] = new TaggedValue(u1(), name, null);
        }
        visitor.visitClassDump(classId, stackSerial, superId, loaderId, instanceSize, statics, fields);
    }

    /** The value of a field of the given hprof basic type, as a ByteString of its bytes. */
    private Object value(int type) throws IOException {
        return bytes(typeSize(type));
    }

    /**
     * Byte width of each hprof basic type: object ids take idSize, boolean and byte 1, char and
     * short 2, float and int 4, double and long 8.
     */
    private int typeSize(int type) {
        switch (type) {
            case 2: return idSize;
            case 4: case 8: return 1;
            case 5: case 9: return 2;
            case 6: case 10: return 4;
            case 7: case 11: return 8;
            default: throw new IllegalArgumentException("unknown hprof type " + type);
        }
    }

    /**
     * Hands out numbers in first-seen order starting at 1: the first id gets 1, a new id gets 2,
     * and a repeated id gets its earlier number back.
     */
    private int stringNumber(ByteString id) {
        Integer number = stringNumbers.get(id);
        if (number == null) {
            number = stringNumbers.size() + 1;
            stringNumbers.put(id, number);
        }
        return number;
    }

    /** A field name's id as string ids are written back: its string number in the low bytes. */
    private ByteString nameId(ByteString id) {
        // Puts the number big-endian into the last four bytes and leaves the rest zero: idSize 8
        // and number 5 give 00 00 00 00 00 00 00 05.
        byte[] b = new byte[idSize];
        int number = stringNumber(id);
        for (int i = 1; i <= 4; i++) {
            b[idSize - i] = (byte) (number >>> (8 * (i - 1)));
        }
        return new ByteString(b);
    }

    private ByteString id() throws IOException {
        return bytes(idSize);
    }

    private ByteString bytes(int count) throws IOException {
        byte[] data = new byte[count];
        // readFully either fills the array or throws EOFException, so remaining drops by exactly
        // count.
        in.readFully(data);
        remaining -= count;
        return new ByteString(data);
    }

    private int u1() throws IOException {
        remaining -= 1;
        return in.readUnsignedByte();
    }

    private int u2() throws IOException {
        remaining -= 2;
        return in.readUnsignedShort();
    }

    private int u4() throws IOException {
        remaining -= 4;
        return in.readInt();
    }

    /**
     * remaining drops by the full count at once; skipBytes may skip fewer bytes than asked, so the
     * loop repeats, and no progress counts as end of stream.
     */
    private void skip(long count) throws IOException {
        remaining -= count;
        while (count > 0) {
            int skipped = in.skipBytes((int) Math.min(count, Integer.MAX_VALUE));
            if (skipped <= 0) {
                throw new java.io.EOFException();
            }
            count -= skipped;
        }
    }
}
