/*
 * Builds a small HPROF heap dump in memory, runs it through NptUtils.shrinkHprof and reads the
 * result back with HprofReader into Collector, once with 4-byte ids and once with 8-byte ids. dump
 * writes one class with a static object field and an int field, one instance of that class and one
 * 16-byte primitive array. record frames each top-level record, and id encodes the ids. The checks
 * are that the id size, class name, field names and instance bytes survive, and that the array
 * keeps its length while its contents become zeros.
 */
package memory.hprof;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;
import memory.dump.HeapDumpStorage;
import npth.util.NptUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A heap dump shrunk as the heap saver does (NptUtils.shrinkHprof) reads back with its names. */
@RunWith(RobolectricTestRunner.class)
public class HprofShrinkTest {
    /**
     * Ids of the class, its instance and the array. In the 8-byte run they are ORed with high
     * bits, so they exceed 32 bits.
     */
    private static final long CLASS_ID = 0x10L, OBJECT_ID = 0x20L, ARRAY_ID = 0x30L;

    @Test
    public void dumpsWithFourAndEightByteIdsShrinkAndReadBackWithNamesAndFields() throws Exception {
        for (int idSize : new int[] {4, 8}) {
            // 8-byte object and string ids above 32 bits must survive
            long high = idSize == 8 ? 0x700000000L : 0;
            File dump = new File(HeapDumpStorage.getInstance().tempDir, "in.hprof");
            Files.write(dump.toPath(), dump(idSize, high));

            // The result is read through InflaterInputStream, so shrinkHprof's output must be
            // zlib-compressed.
            File shrunk = NptUtils.shrinkHprof(dump, new File(HeapDumpStorage.getInstance().shrinkDir, "dump.hprof"));

            Collector read = new Collector();
            try (InflaterInputStream in = new InflaterInputStream(new FileInputStream(shrunk))) {
                new HprofReader(in).accept(read);
            }
            assertEquals(idSize, read.idSize);
            // The load-class record maps the class id to the name's string id, which then indexes
            // the strings map. The lookup key is a new ByteString built from the same id bytes.
            assertEquals("com.example.Counter", read.strings.get(read.classNames.get(new ByteString(id(idSize, CLASS_ID | high)))));
            assertEquals(List.of("INSTANCE", "count"), read.fieldNames);
            assertArrayEquals(new byte[] {0, 0, 0, 42}, read.instanceData);
            // the primitive array keeps its length, its contents are blanked
            assertArrayEquals(new byte[16], read.arrayData);
        }
    }

    private static byte[] dump(int idSize, long high) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // HPROF header: the version string with its trailing NUL, the id size, then an 8-byte
        // timestamp left at zero.
        out.write("JAVA PROFILE 1.0.3\0".getBytes("US-ASCII"));
        out.writeInt(idSize);
        out.writeLong(0L);
        String[] names = {"com.example.Counter", "INSTANCE", "count"};
        for (int i = 0; i < names.length; i++) {
            // String records with ids 1, 2 and 3 (plus the high bits) hold the class name and the
            // two field names used below.
            record(out, 0x01, id(idSize, (i + 1) | high), names[i].getBytes("UTF-8"));
        }
        // Load-class record: class serial 1, the class object id, a zero stack serial and the
        // class name's string id, 1.
        record(out, 0x02, new byte[] {0, 0, 0, 1}, id(idSize, CLASS_ID | high), new byte[4], id(idSize, 1 | high));
        byte[] zeroId = id(idSize, 0);
        // One heap-dump segment holds the class dump, the instance dump, the primitive-array dump
        // of 16 bytes and a root for the instance.
        record(out, 0x1C,
                // class dump: no constants, static INSTANCE (object), instance field count (int)
                new byte[] {0x20}, id(idSize, CLASS_ID | high), new byte[4], zeroId, zeroId, zeroId, zeroId, zeroId, zeroId,
                new byte[] {0, 0, 0, 4, 0, 0, 0, 1}, id(idSize, 2 | high), new byte[] {2}, id(idSize, OBJECT_ID | high),
                new byte[] {0, 1}, id(idSize, 3 | high), new byte[] {10},
                new byte[] {0x21}, id(idSize, OBJECT_ID | high), new byte[4], id(idSize, CLASS_ID | high), new byte[] {0, 0, 0, 4, 0, 0, 0, 42},
                new byte[] {0x23}, id(idSize, ARRAY_ID | high), new byte[] {0, 0, 0, 0, 0, 0, 0, 16, 8},
                new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16},
                new byte[] {(byte) 0xFF}, id(idSize, OBJECT_ID | high));
        // An empty heap-dump-end record closes the dump.
        record(out, 0x2C);
        return bytes.toByteArray();
    }

    /**
     * Writes one top-level record: the tag byte, a zero 4-byte time offset, the body length, then
     * the concatenated parts. The body is buffered first because its length has to be written
     * before it.
     */
    private static void record(DataOutputStream out, int tag, byte[]... parts) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.write(part);
        }
        out.write(tag);
        out.writeInt(0);
        out.writeInt(body.size());
        body.writeTo(out);
    }

    /**
     * Big-endian encoding of the low idSize bytes of value. For example, idSize 8 and 0x700000010
     * give 00 00 00 07 00 00 00 10, while idSize 4 drops everything above 32 bits.
     */
    private static byte[] id(int idSize, long value) {
        byte[] id = new byte[idSize];
        for (int i = 0; i < idSize; i++) {
            id[i] = (byte) (value >>> (8 * (idSize - 1 - i)));
        }
        return id;
    }

    /** What the reader hands on: id size, strings, class names, field names, object contents. */
    private static final class Collector extends HprofVisitor {
        int idSize;
        /**
         * Keyed by the int string id that the reader passes to visitString.
         */
        final Map<Integer, String> strings = new HashMap<>();
        /**
         * Class object id mapped to the string id of its name, as reported by visitClassRef.
         */
        final Map<ByteString, Integer> classNames = new HashMap<>();
        final List<String> fieldNames = new ArrayList<>();
        byte[] instanceData, arrayData;

        Collector() {
            super(null);
        }

        @Override
        public void visitHeader(int idSize) {
            this.idSize = idSize;
        }

        @Override
        public void visitString(int stringId, ByteString string) {
            strings.put(stringId, new String(string.bytes));
        }

        @Override
        public void visitClassRef(ByteString classObjId, int refObjId) {
            classNames.put(classObjId, refObjId);
        }

        @Override
        public void visitClassDump(ByteString classId, int stackSerialNumber, ByteString superclassId,
                                   ByteString classloaderClassId, int instanceSize, TaggedValue[] staticFields,
                                   TaggedValue[] instanceFields) {
            for (TaggedValue[] fields : new TaggedValue[][] {staticFields, instanceFields}) {
                for (TaggedValue field : fields) {
                    // Field name ids arrive as raw id bytes and are turned into the int key of
                    // strings. intValueExact throws if the value does not fit an int, and
                    // BigInteger reads a leading byte of 0x80 or more as negative.
                    fieldNames.add(strings.get(new java.math.BigInteger(field.id.bytes).intValueExact()));
                }
            }
        }

        @Override
        public void visitInstance(ByteString instanceId, int classSerialNumber, int size, ByteString classId, byte[] data) {
            // Only the last instance seen is kept, and the dump holds just one.
            instanceData = data;
        }

        @Override
        public void visitPrimitiveArray(int elemType, ByteString arrayId, int arraySize, int classSerialNumber,
                                        int byteElemCount, byte[] elems) {
            // Keeps the array's element bytes, so the test can check that they were blanked while
            // their count of 16 stayed.
            arrayData = elems;
        }
    }
}
