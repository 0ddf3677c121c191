/*
 * Binds one Java field of a message to its protobuf tag, label and adapter, built from either
 * Wire's WireField or the ProtoField annotation. The adapter is resolved lazily on the first
 * getAdapter call and then memoized. Singular lookups go through AdapterLookup and are wrapped as
 * repeated or packed by label. Map fields instead get a map adapter assembled from separate key
 * and value lookups. getValue and setValue access the field reflectively once the constructor has
 * made it accessible.
 */
package wire.codec;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import rpc.annotation.ProtoField;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public class FieldBinding<M extends Object> {

    public final ProtoField.Label label;
    public final String name; // The name on the Java field.
    public final int tag;
    public final String keyAdapterName;
    public final String adapterName;
    public final boolean redacted;

    public final Field field;
    public final Type type;
    /**
     * Filled on the first getAdapter call; later calls return it without lookup.
     */
    public ProtoAdapter<Object> cachedAdapter;
    public final boolean isMap;

    /**
     * Map fields bypass the label wrapping entirely, since the map adapter already handles
     * repeated entries.
     */
    public ProtoAdapter<Object> getAdapter() {
        if (cachedAdapter != null) {
            return cachedAdapter;
        }

        // Map adapters for fields without adapter names are cached by their full generic type in
        // the shared adapterCache. Fields that name their own adapters build their own map adapter.
        if (isMap) {
            // Sharing applies only with no adapter names. For example, Map<String, Integer>
            // without names is cached under that generic type and reused by other such fields.
            boolean shared = keyAdapterName.isEmpty() && adapterName.isEmpty();
            ProtoAdapter adapter = shared ? AdapterLookup.adapterCache.get(type) : null;

            if (adapter == null) {
                ProtoAdapter keyAdapter = null, valueAdapter = null;

                if (type instanceof ParameterizedType) {
                    ParameterizedType requiredType = (ParameterizedType) type;
                    Type[] types = requiredType.getActualTypeArguments();

                    // The raw type must be a Map with two type arguments; otherwise both adapters
                    // stay null.
                    if ((types.length == 2) && Map.class.isAssignableFrom((Class) requiredType.getRawType())) {
                        keyAdapter = AdapterLookup.lookupAdapter(keyAdapterName, types[0]);

                        valueAdapter = AdapterLookup.lookupAdapter(adapterName, types[1]);
                    }
                }

                // Also reached when either lookup returns null, for instance a keyAdapter name on
                // a field that is not a generic Map.
                if (keyAdapter == null || valueAdapter == null) {
                    throw new RuntimeException("map field must have parameterized type , for " + type);
                }

                adapter = ProtoAdapter.newMapAdapter(keyAdapter, valueAdapter);

                if (shared) {
                    AdapterLookup.adapterCache.put(type, adapter);
                }
            }

            cachedAdapter = adapter;
            return adapter;
        }

        ProtoAdapter singularAdapter = getSingularAdapter();

        ProtoAdapter result;
        // For List<Integer> with label REPEATED, the singular adapter is INT32 and the result is
        // INT32.asRepeated(). REQUIRED, OPTIONAL and ONE_OF keep the singular adapter.
        if (label == ProtoField.Label.PACKED) {
            result = singularAdapter.asPacked();
        } else if (label == ProtoField.Label.REPEATED) {
            result = singularAdapter.asRepeated();
        } else {
            result = singularAdapter;
        }

        this.cachedAdapter = result;

        return result;
    }

    public ProtoAdapter<?> singularAdapter;

    /**
     * A null lookup is not remembered, so it is retried on each call.
     */
    public ProtoAdapter<?> getSingularAdapter() {
        ProtoAdapter result = singularAdapter;

        if (result == null) {
            result = AdapterLookup.lookupAdapter(adapterName, type);
            this.singularAdapter = result;
        }

        return result;
    }


    /**
     * Annotation string members are never null in Java, so the later isEmpty checks cannot fail on
     * null. A label outside the five known ones maps to OPTIONAL.
     */
    public FieldBinding(WireField type, Field field) {
        WireField.Label label = type.label();
        ProtoField.Label result;
        if (WireField.Label.REQUIRED == label) {
            result = ProtoField.Label.REQUIRED;
        } else if (WireField.Label.OPTIONAL == label) {
            result = ProtoField.Label.OPTIONAL;
        } else if (WireField.Label.REPEATED == label) {
            result = ProtoField.Label.REPEATED;
        } else if (WireField.Label.PACKED == label) {
            result = ProtoField.Label.PACKED;
        } else if (WireField.Label.ONE_OF == label) {
            result = ProtoField.Label.ONE_OF;
        } else {
            result = ProtoField.Label.OPTIONAL;
        }

        this.label = result;
        this.name = field.getName();
        this.tag = type.tag();
        this.keyAdapterName = type.keyAdapter();
        this.adapterName = type.adapter();
        this.redacted = type.redacted();
        this.field = field;

        if (!this.field.isAccessible()) {
            this.field.setAccessible(true);
        }

        this.type = field.getGenericType();
        // A keyAdapter name forces map handling even when the declared type is not a Map.
        isMap = !keyAdapterName.isEmpty() || Map.class.isAssignableFrom(field.getType());

    }

    /**
     * This annotation carries no adapter names and no redaction. Its map fields are therefore
     * always shared, and singular lookups go by type alone.
     */
    public FieldBinding(ProtoField type, Field field) {
        this.label = type.tag();
        this.name = field.getName();
        this.tag = type.id();
        this.keyAdapterName = "";
        this.adapterName = "";
        this.redacted = false;
        this.field = field;

        if (!this.field.isAccessible()) {
            this.field.setAccessible(true);
        }

        this.type = field.getGenericType();
        isMap = Map.class.isAssignableFrom(field.getType());

    }

    /**
     * The constructor made the field accessible, so IllegalAccessException is treated as
     * impossible and rethrown as AssertionError.
     */
    public Object getValue(M message) {
        try {
            return field.get(message);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    public void setValue(M message, Object value) {
        try {
            field.set(message, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    public boolean isRepeated() {
        // PACKED counts as repeated because it only changes the wire layout, not the list shape.
        return label == ProtoField.Label.REPEATED || label == ProtoField.Label.PACKED;
    }
}
