/*
 * Reflection turns an annotated plain class into a Wire ProtoAdapter. create collects one binding
 * per tag from the class and its superclasses. ReflectiveAdapter then drives every operation from
 * that tag-sorted map. Encoding and sizing walk the bindings in ascending tag order and skip null
 * fields. Decoding builds a fresh instance through the no-argument constructor and fills it tag by
 * tag. Redaction builds a fresh instance and carries over only fields whose binding is not marked
 * redacted.
 */
package wire.codec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import rpc.annotation.ProtoField;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds a ProtoAdapter for a plain class whose fields carry @ProtoField or @WireField: each
 * field is bound to its tag, written when not null, and read back by tag; unknown tags are
 * skipped.
 */
public final class AdapterFactory {
    private AdapterFactory() {
    }

    /**
     * The walk starts at the given class and climbs toward Object, so a subclass's fields are seen
     * before its superclass's. The TreeMap keeps tags sorted, so fields declared with tags 3, 1, 2
     * are always written as 1, 2, 3.
     */
    public static <M> ProtoAdapter<M> create(Class<M> type) {
        Map<Integer, FieldBinding<M>> bindings = new TreeMap<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields are shared by every instance and are never part of a message, even
                // when annotated.
                if (Modifier.isStatic(field.getModifiers())) continue;
                ProtoField proto = field.getAnnotation(ProtoField.class);
                WireField wire = field.getAnnotation(WireField.class);
                // When a field carries both annotations, the @ProtoField one decides its tag; a
                // field with neither is ignored.
                FieldBinding<M> binding = proto != null ? new FieldBinding<M>(proto, field)
                        : wire != null ? new FieldBinding<M>(wire, field) : null;
                // For duplicate tags the first binding seen stays, so a subclass field with tag 2
                // hides a superclass field that also uses tag 2.
                if (binding != null && !bindings.containsKey(binding.tag)) {
                    bindings.put(binding.tag, binding);
                }
            }
        }
        return new ReflectiveAdapter<>(type, bindings);
    }

    static final class ReflectiveAdapter<M> extends ProtoAdapter<M> {
        final Class<M> type;
        final Map<Integer, FieldBinding<M>> bindings;
        final Constructor<M> constructor;

        ReflectiveAdapter(Class<M> type, Map<Integer, FieldBinding<M>> bindings) {
            // Wire writes a LENGTH_DELIMITED field as a length prefix followed by the bytes, which
            // is how a message nested inside another is framed.
            super(FieldEncoding.LENGTH_DELIMITED, type);
            this.type = type;
            this.bindings = bindings;
            try {
                // Looking up the constructor here makes create fail at once for a class without a
                // no-argument constructor, rather than at its first decode. setAccessible lets a
                // private constructor be used.
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(type + " has no no-argument constructor", e);
            }
        }

        /**
         * Shared by decode and redact; a constructor that throws, or cannot be invoked, surfaces
         * as IllegalStateException wrapping the cause.
         */
        M newMessage() {
            try {
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public int encodedSize(M value) {
            // Nested sizes are asked for again at each level; the per-thread cache keeps each
            // message's size until the encoder clears it.
            Map<Object, Integer> cache = AdapterLookup.getSizeCache();
            // On a hit, the stored size is returned without walking the fields again.
            Integer cached = cache.get(value);
            if (cached != null) return cached;
            int size = 0;
            // The size is the sum of each non-null field's tagged size, so a message whose fields
            // are all null measures 0 bytes.
            for (FieldBinding<M> binding : bindings.values()) {
                Object fieldValue = binding.getValue(value);
                if (fieldValue != null) {
                    size += binding.getAdapter().encodedSizeWithTag(binding.tag, fieldValue);
                }
            }
            cache.put(value, size);
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, M value) throws IOException {
            // Only non-null fields are written, in tag order; an omitted field keeps whatever
            // value the no-argument constructor gave it when decoded.
            for (FieldBinding<M> binding : bindings.values()) {
                Object fieldValue = binding.getValue(value);
                if (fieldValue != null) {
                    binding.getAdapter().encodeWithTag(writer, binding.tag, fieldValue);
                }
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public M decode(ProtoReader reader) throws IOException {
            M message = newMessage();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
            // below, closing this message's bounds in the reader.
            long token = reader.beginMessage();
            // nextTag returns -1 when the current message's bytes are used up, which ends the
            // loop.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                FieldBinding<M> binding = bindings.get(tag);
                // A tag with no binding is read past, so data from a newer schema does not stop
                // decoding.
                if (binding == null) {
                    reader.skip();
                } else if (binding.isMap) {
                    // Each occurrence of a map field decodes to a map that is merged into the one
                    // on the message. Entries accumulate across reads, a repeated key takes the
                    // later value, and LinkedHashMap keeps arrival order.
                    Map<Object, Object> map = (Map<Object, Object>) binding.getValue(message);
                    if (map == null) {
                        map = new LinkedHashMap<>();
                        binding.setValue(message, map);
                    }
                    map.putAll((Map<Object, Object>) binding.getAdapter().decode(reader));
                } else if (binding.isRepeated()) {
                    // Packed and unpacked lists alike arrive one element per read.
                    List<Object> list = (List<Object>) binding.getValue(message);
                    if (list == null) {
                        list = new ArrayList<>();
                        binding.setValue(message, list);
                    }
                    // Each read appends one element, so a list tag seen three times yields three
                    // elements in wire order.
                    list.add(binding.getSingularAdapter().decode(reader));
                } else {
                    // A singular field seen twice keeps the value read last.
                    binding.setValue(message, binding.getSingularAdapter().decode(reader));
                }
            }
            reader.endMessageAndGetUnknownFields(token);
            return message;
        }

        @Override
        public M redact(M value) {
            // The copy starts from the no-argument constructor, so each redacted field keeps the
            // constructor's value.
            M copy = newMessage();
            for (FieldBinding<M> binding : bindings.values()) {
                if (!binding.redacted) binding.setValue(copy, binding.getValue(value));
            }
            return copy;
        }
    }
}
