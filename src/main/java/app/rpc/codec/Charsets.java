package app.rpc.codec;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

public final class Charsets {
    private Charsets() {
    }

    /**
     * The charset named by a media type ("text/plain; charset=GBK") or given bare ("GBK"); the
     * fallback when none is named or the JVM does not support it.
     */
    public static String resolveCharset(String value, String fallback) {
        if (value == null) return fallback;
        String name = value.trim();
        int at = name.toLowerCase().indexOf("charset=");
        if (at >= 0) {
            name = name.substring(at + 8);
            int end = name.indexOf(';');
            name = (end >= 0 ? name.substring(0, end) : name).trim().replace("\"", "");
        } else if (name.indexOf('/') >= 0 || name.indexOf(';') >= 0) {
            return fallback;
        }
        try {
            return Charset.isSupported(name) ? name : fallback;
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * Spreads an object's values into headers and queries: a Map's entries, or else the object's
     * public instance fields. Names in headerNames go to headers, the others to queries; null
     * values are left out.
     */
    public static void fill(Object source, Map<String, String> headers, Map<String, String> queries,
                            Collection<String> headerNames) {
        if (source == null) return;
        if (source instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) source).entrySet()) {
                put(String.valueOf(e.getKey()), e.getValue(), headers, queries, headerNames);
            }
            return;
        }
        for (Field f : source.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                put(f.getName(), f.get(source), headers, queries, headerNames);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void put(String name, Object value, Map<String, String> headers,
                            Map<String, String> queries, Collection<String> headerNames) {
        if (value == null) return;
        boolean header = headerNames != null && headerNames.contains(name);
        (header ? headers : queries).put(name, String.valueOf(value));
    }
}
