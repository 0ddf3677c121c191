/*
 * Encodes enum constants as unsigned varints through the enum's own int mapping, found by
 * reflection. Encoding uses getValue(). Decoding uses a static findByValue(int), or fromValue(int)
 * when that is absent. AdapterLookup uses this adapter for enums that are not WireEnum and have no
 * ADAPTER field.
 */
package wire.codec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EnumAdapter<E extends Enum> extends ProtoAdapter {

    public Class<E> enumType;
    public Method getValueMethod;
    public Method fromValueMethod;

    /**
     * The reflective result is unboxed from Integer. Access or invocation failures are rethrown
     * unchecked as IllegalStateException.
     */
    public final int toValue(E value) {
        try {
            return (Integer) getValueMethod.invoke(value);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * getMethod finds only public methods. If getValue is missing, or both lookup methods are
     * missing, construction fails with IllegalArgumentException.
     */
    public EnumAdapter(Class<E> enumType) {
        super(FieldEncoding.VARINT, enumType);
        this.enumType = enumType;

        try {
            getValueMethod = enumType.getMethod("getValue");

            try {
                fromValueMethod = enumType.getMethod("findByValue", int.class);
            } catch (NoSuchMethodException ex) {
                fromValueMethod = enumType.getMethod("fromValue", int.class);
            }

        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }

    }

    @Override
    public int encodedSize(Object value) {
        // This is the varint length of the mapped number. For example, a constant whose getValue
        // returns 300 takes 2 bytes.
        return UINT32.encodedSize(toValue((E) value));
    }

    @Override
    public Object decode(ProtoReader reader) throws IOException {
        int value = UINT32.decode(reader);
        Enum enumValue;
        try {
            // The target is null because the lookup method is static.
            enumValue = (Enum) fromValueMethod.invoke(null, value);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }

        // A null from the lookup, meaning an unknown number, becomes EnumConstantNotFoundException
        // carrying that number and the enum class.
        if (enumValue != null) {
            return enumValue;
        } else {
            throw new EnumConstantNotFoundException(value, enumType);
        }

    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
        UINT32.encode(writer, toValue((E) value));
    }

    @Override
    public Object redact(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int hashCode() {
        // The hash depends only on the enum class, so two adapters for the same enum hash alike.
        return enumType.hashCode();
    }
}
