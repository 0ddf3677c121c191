/*
 * Finds every compiled class under com/welsato in target/classes and pushes it through the app's
 * protobuf and Gson body encoders and response decoders. Each message is filled by reflection with
 * values derived from its fields' proto ids and turned into JSON as the expected form. It is then
 * encoded, decoded and turned into JSON again, and the two strings must match. Enums are checked
 * through their proto adapter and as quoted numbers in JSON. Hand-written protobuf bytes check
 * skipping of unknown tags, a packed list and a rejected enum number.
 */
package wire.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.gson.GsonBodyEncoder;
import app.gson.GsonResponseDecoder;
import app.http.retrofit.RetrofitBody;
import app.protobuf.ProtoBodyEncoder;
import app.protobuf.ProtoResponseDecoder;

import com.google.gson.Gson;
import com.squareup.wire.ProtoAdapter;
import com.welsato.h.xtc.proto.PB_Xtc$MyPageResp;
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;

import e.a.r.e0.g;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rpc.annotation.ProtoField;

/** Every message and enum class under com/welsato through the PB codec and the JSON codec. */
@RunWith(RobolectricTestRunner.class)
public class MessageCodecTest {
    /**
     * One Gson instance makes both the expected JSON and the compared JSON, so any difference
     * comes from the codec round trip.
     */
    private final Gson gson = new Gson();

    @Test
    public void everyMessageRoundTripsThroughPbAndJson() throws Exception {
        int messages = 0;
        for (Class<?> type : welsatoClasses()) {
            // Only serializable classes that are not enums count as messages; every other class
            // found is skipped here.
            if (type.isEnum() || !Serializable.class.isAssignableFrom(type)) continue;
            messages++;
            // Starting at depth 0 fills the top message and two levels of nested messages below
            // it.
            Object original = populate(type, 0);
            String expected = gson.toJson(original);

            byte[] pb = new ProtoBodyEncoder(original, null).toBytes(original, null);
            Object fromPb = new ProtoResponseDecoder(null, type).readFrom(body(pb, null), type);
            // The class name as the assertion message tells which of the many scanned types
            // failed.
            assertEquals(type.getName(), expected, gson.toJson(fromPb));

            byte[] json = new GsonBodyEncoder(gson, original, null).toBytes(original, "UTF-8");
            Object fromJson = new GsonResponseDecoder(gson, null, type)
                    .readFrom(body(json, "application/json"), type);
            assertEquals(type.getName(), expected, gson.toJson(fromJson));
        }
        // Keeps the test from passing when the scan finds almost nothing and so checks almost
        // nothing.
        assertTrue(messages >= 60);
    }

    @Test
    public void everyEnumRoundTripsAsItsNumber() throws Exception {
        for (Class<?> type : welsatoClasses()) {
            if (!type.isEnum()) continue;
            // The unchecked cast lets encode and decode take each constant as a plain Object.
            ProtoAdapter<Object> adapter = (ProtoAdapter<Object>) AdapterLookup.lookupAdapter(null, type);
            for (Object constant : type.getEnumConstants()) {
                if ("UNRECOGNIZED".equals(((Enum<?>) constant).name())) continue;
                assertEquals(constant, adapter.decode(adapter.encode(constant)));
                int number = (Integer) type.getMethod("getValue").invoke(constant);
                // Gson writes an enum as its getValue number in quotes: a constant whose number is
                // 2 gives "\"2\"", and reading that string back must give the same constant.
                assertEquals("\"" + number + "\"", gson.toJson(constant));
                assertEquals(constant, gson.fromJson("\"" + number + "\"", type));
            }
        }
    }

    @Test(expected = ProtoAdapter.EnumConstantNotFoundException.class)
    public void enumNumberWithoutConstantFails() throws Exception {
        Class<?> grade = Class.forName("com.welsato.h.model_comm.proto.Model_Common$EnumGrade");
        // The test expects decoding the varint 13 to throw EnumConstantNotFoundException, so
        // EnumGrade must have no constant with that number.
        AdapterLookup.lookupAdapter(null, grade).decode(ProtoAdapter.UINT32.encode(13));
    }

    /** Bytes as another protobuf encoder writes them: unknown tags, tag 255, a packed list. */
    @Test
    public void decodesForeignBytesSkippingUnknownTags() throws Exception {
        // A key is the field number shifted left by 3 plus the wire type. So 0xFA 0x0F is the
        // varint 2042, which is field 255 with wire type 2 and length 2. Inside it, 0x60 is field
        // 12 as a varint, which gives statusCode 7. Fields 9 and 20 stand for tags the decoder
        // must skip.
        byte[] bytes = {0x08, 0x05, /* 9: varint */ 0x48, 0x01, /* 20: "xy" */ (byte) 0xA2, 0x01, 2, 'x', 'y',
                /* 255: BaseResp{12: 7} */ (byte) 0xFA, 0x0F, 2, 0x60, 0x07, /* 3: true */ 0x18, 0x01};
        PB_Xtc$MyPageResp page = (PB_Xtc$MyPageResp) new ProtoResponseDecoder(null, PB_Xtc$MyPageResp.class)
                .readFrom(body(bytes, null), PB_Xtc$MyPageResp.class);
        // Field 1 gives 5 and field 3 gives true although the skipped fields sit between them.
        assertEquals(5, page.allowedTimes);
        assertTrue(page.newAcceptedAsk);
        assertEquals(7, page.baseResp.statusCode);

        // 0x0A is field 1 with wire type 2: one length-delimited run of three varints, the packed
        // form of a repeated number field.
        byte[] packed = {0x0A, 3, 1, 2, 3};
        Pb_SEARCH_SDK.GetDeviceStrategyResp strategy = (Pb_SEARCH_SDK.GetDeviceStrategyResp)
                AdapterLookup.lookupAdapter(null, Pb_SEARCH_SDK.GetDeviceStrategyResp.class).decode(packed);
        assertEquals(Arrays.asList(1, 2, 3), strategy.recommendAlgorithms);
    }

    public static RetrofitBody body(byte[] bytes, String mediaType) {
        // a() gives the media type, and d() opens a fresh stream over the same bytes on each call.
        return new RetrofitBody(new g() {
            public String a() {
                return mediaType;
            }

            public InputStream d() {
                return new ByteArrayInputStream(bytes);
            }
        }, null);
    }

    private static List<Class<?>> welsatoClasses() throws Exception {
        List<Class<?>> out = new ArrayList<>();
        // The paths are relative to the working directory, so the test needs compiled classes in
        // target/classes under the directory it runs from.
        collect(new File("target/classes"), new File("target/classes/com/welsato"), out);
        return out;
    }

    private static void collect(File root, File dir, List<Class<?>> out) throws Exception {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                collect(root, f, out);
            } else if (f.getName().endsWith(".class")) {
                // A relative path such as com/welsato/x/A$B.class loses its 6-character ".class"
                // and has slashes turned into dots, which gives the binary name com.welsato.x.A$B
                // that Class.forName takes.
                String path = root.toURI().relativize(f.toURI()).getPath();
                out.add(Class.forName(path.substring(0, path.length() - 6).replace('/', '.')));
            }
        }
    }

    /** Every proto field set to a value of its own: nested messages two levels deep. */
    private static Object populate(Class<?> type, int depth) throws Exception {
        // The no-argument constructor may be private, so it is made accessible before use.
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object message = constructor.newInstance();
        for (Field f : type.getDeclaredFields()) {
            ProtoField proto = f.getAnnotation(ProtoField.class);
            // Fields without ProtoField keep whatever the constructor gave them.
            if (proto == null) continue;
            f.setAccessible(true);
            f.set(message, value(f.getGenericType(), proto.id(), depth));
        }
        return message;
    }

    private static Object value(Type t, int n, int depth) throws Exception {
        // Each value comes from the field's proto id n, so fields differ from one another. For id
        // 3 this gives int -3 to test the sign, long 30000000000 (beyond int range), double 3.25,
        // and "s3é" to test a non-ASCII character.
        if (t == int.class || t == Integer.class) return -n;
        if (t == long.class) return n * 10_000_000_000L;
        if (t == boolean.class) return true;
        if (t == double.class) return n + 0.25;
        if (t == String.class) return "s" + n + "\u00e9";
        if (t instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            if (((ParameterizedType) t).getRawType() == List.class) {
                // A list is filled only at depth 0, with two elements built from ids n and n+1;
                // lists inside nested messages stay null.
                return depth > 0 ? null
                        : new ArrayList<>(Arrays.asList(value(args[0], n, depth + 1), value(args[0], n + 1, depth + 1)));
            }
            // Every other parameterized type is taken as a string map with two entries, k n to v n
            // and k n+1 to v n+1, kept in insertion order.
            Map<Object, Object> map = new LinkedHashMap<>();
            map.put("k" + n, "v" + n);
            map.put("k" + (n + 1), "v" + (n + 1));
            return map;
        }
        // Any remaining type is taken as a nested message class. These are filled at depths 1 and
        // 2, and a message field at depth 2 stays null, which stops a message that contains its
        // own type from recursing without end.
        return depth > 1 ? null : populate((Class<?>) t, depth + 1);
    }
}
