/*
 * Resolves a Wire ProtoAdapter for a field, first from an adapter name naming a public static
 * field as "class.Name#FIELD_NAME", then from the field's Java type. Resolved adapters are kept in
 * two static concurrent maps shared across threads, one keyed by name and one by type.
 * FieldBinding also reads and writes the type map. Type resolution tries built-in scalar adapters,
 * then List and Map parameterized types by recursion, then a static ADAPTER field, then enum,
 * message or AdapterFactory fallbacks. When nothing resolves, the failure is logged and null is
 * returned.
 */
package wire.codec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;

import rpc.util.TypeUtils;

import app.rpc.log.Log2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okio.ByteString;

public class AdapterLookup {

    /**
     * Holds one plain HashMap per thread, created lazily by getSizeCache, so no locking is needed
     * on it.
     */
    public static final ThreadLocal<Map<Object, Integer>> sizeCache = new ThreadLocal<Map<Object, Integer>>();

    /**
     * Keyed by Class or ParameterizedType, so List<String> and List<Integer> get separate entries.
     */
    public static final Map<Type, ProtoAdapter<?>> adapterCache = new ConcurrentHashMap(128);

    /**
     * Only successful name lookups are stored here, so a name that fails is retried and logged
     * again on every call.
     */
    public static final Map<String, ProtoAdapter<?>> adaptersByKey = new ConcurrentHashMap<String, ProtoAdapter<?>>(8);

    /**
     * The check-then-set has no race because each thread only ever sees its own ThreadLocal value.
     */
    public static Map<Object, Integer> getSizeCache() {
        Map<Object, Integer> result = sizeCache.get();
        if (result == null) {
            result = new HashMap<Object, Integer>();
            sizeCache.set(result);
        }

        return result;
    }

    /**
     * Encodes byte[] as length-delimited bytes. encodedSize returns the payload length alone, so a
     * 5-byte array reports 5. The tag and length prefix are left to the caller's with-tag sizing.
     */
    public static final ProtoAdapter<byte[]> bytesAdapter = new ProtoAdapter<byte[]>(FieldEncoding.LENGTH_DELIMITED,
        byte[].class) {
        @Override
        public int encodedSize(byte[] value) {
            return value.length;
        }

        @Override
        public byte[] decode(ProtoReader reader) throws IOException {
            return reader.readBytes().toByteArray();
        }

        @Override
        public void encode(ProtoWriter writer, byte[] value) throws IOException {
            writer.writeBytes(ByteString.of(value));
        }

        @Override
        public byte[] redact(byte[] value) {
            throw new UnsupportedOperationException();
        }
    };

    /**
     * The name wins when it resolves, and the type is consulted only otherwise. Recursive calls
     * pass a null name to resolve List elements and Map keys and values.
     */
    public static ProtoAdapter<?> lookupAdapter(String adapterName, Type type) {
        ProtoAdapter result = null;
        ProtoAdapter cacheKey = null;
        if (adapterName != null && !adapterName.isEmpty()) {
            cacheKey = adaptersByKey.get(adapterName);

            // Despite its name, cacheKey holds a cached adapter, not a key.
            if (cacheKey != null) {
                return cacheKey;
            }

            // The adapter name has the form "class.Name#FIELD_NAME".
            try {
                // A name without '#' gives pos -1, so substring throws. A missing or non-static
                // field also fails here. Every such failure is caught, logged, and falls through
                // to type lookup.
                int pos = adapterName.indexOf('#');
                String className = adapterName.substring(0, pos);
                String fieldName = adapterName.substring(pos + 1);
                Class aclass = Class.forName(className);
                result = (ProtoAdapter) aclass.getField(fieldName).get(null);
            } catch (Exception ex) {
                Log2.log(String.format("can not find ProtoAdapter with %s", adapterName));
            }

            if (result != null) {
                adaptersByKey.put(adapterName, result);
            }

            if (result != null) {
                return result;
            }
        }

        // With a null type and an unresolved name, control skips to the final log and returns
        // null.
        if (type != null) {
            result = adapterCache.get(type);
            if (result != null) {
                return result;
            }
            // Boxed and primitive classes share one adapter: int.class and Integer.class both give
            // INT32.
            if (type == String.class) {
                result = ProtoAdapter.STRING;
            }
            else if (type == Integer.class || type == int.class) {
                result = ProtoAdapter.INT32;
            }
            else if (type == Boolean.class || type == boolean.class) {
                result = ProtoAdapter.BOOL;
            }
            else if (type == Long.class || type == long.class) {
                result = ProtoAdapter.INT64;
            }
            else if (type == Float.class || type == float.class) {
                result = ProtoAdapter.FLOAT;
            }
            else if (type == Double.class || type == double.class) {
                result = ProtoAdapter.DOUBLE;
            }
            else if (type == byte[].class) {
                result = bytesAdapter;
            }

            if (result == null) {
                // List<T> resolves to the element adapter itself, not a repeated one. FieldBinding
                // applies asRepeated or asPacked from the field label. For example, List<String>
                // yields STRING, cached under List<String>.
                if (type instanceof ParameterizedType) {
                    ParameterizedType requiredType = (ParameterizedType) type;
                    Type[] types = requiredType.getActualTypeArguments();

                    if (List.class.isAssignableFrom((Class) requiredType.getRawType())) {
                        result = lookupAdapter(null, types[0]);
                    } else if ((types.length == 2) && Map.class.isAssignableFrom((Class) requiredType.getRawType())) {
                        result = ProtoAdapter.newMapAdapter(lookupAdapter(null, types[0]),
                            lookupAdapter(null, types[1]));
                    }
                }

                if (result == null) {
                    // Falls back to a public static ADAPTER field on the raw class. Any failure to
                    // read it leads to the generated fallbacks below.
                    Class typeClass = TypeUtils.rawTypeOf(type);
                    try {
                        result = (ProtoAdapter) typeClass.getField("ADAPTER").get(null);
                    } catch (Exception ex) {
                        Log2.log(String.format("can not find ADAPTER in %s", typeClass));

                        // Enums implementing WireEnum use Wire's enum adapter. Other enums use
                        // EnumAdapter, which finds their int mapping methods reflectively.
                        if (Enum.class.isAssignableFrom(typeClass)) {
                            if (WireEnum.class.isAssignableFrom(typeClass)) {
                                result = ProtoAdapter.newEnumAdapter(typeClass);
                            }
                            else
                                result = new EnumAdapter(typeClass);
                        } else if (Message.class.isAssignableFrom(typeClass)) {
                            result = ProtoAdapter.newMessageAdapter(typeClass);
                        }
                        else {
                            result = AdapterFactory.create(typeClass);
                        }
                    }
                    // Null results are not cached, so an unresolvable type is looked up again on
                    // each call.
                    if (result != null) {
                        adapterCache.put(type, result);
                    }
                } else {
                    adapterCache.put(type, result);
                }
            } else {
                adapterCache.put(type, result);
            }

        }

        // Both the type and the name appear in the log, since either path may have been tried.
        if (result == null) {
            Log2.log(String.format("can't create adapter with type %s,adapter key=%s", type, adapterName));
        }

        return result;
    }
}
